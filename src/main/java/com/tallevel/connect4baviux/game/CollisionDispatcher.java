/*
 * Forwards the start of each Box2D contact to a single callback, passing one AbstractPiece found
 * through the user data of the fixtures' bodies. Only beginContact does any work; the other
 * contact phases are left empty.
 */
package com.tallevel.connect4baviux.game;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class CollisionDispatcher implements ContactListener {
	public interface CollisionCallback {
		public void onCollision(AbstractPiece piece);
	}
	
	protected CollisionCallback listener;
	
	public CollisionDispatcher(final CollisionCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Returns null for a body without one or whose user data is anything other than an
	 * AbstractPiece.
	 */
	protected AbstractPiece getEntity(Fixture fixture) {
		if(fixture.getBody() != null) {
			Object userData = fixture.getBody().getUserData();
			
			if(userData instanceof AbstractPiece) {
				return (AbstractPiece)userData;
			}
		}
		
		return null;
	}

	@Override
	public void beginContact(Contact contact) {
		final AbstractPiece a = getEntity(contact.getFixtureA());
		final AbstractPiece b = getEntity(contact.getFixtureB());
		
		// report the piece with the lower y, or b when a is missing
		AbstractPiece piece = a;
		
		// On equal u() values b is chosen, for example a.u() 5 and b.u() 5 gives b; when neither
		// body holds a piece the callback still runs and receives null.
		if(a==null || (b!=null && !(a.u() < b.u()))) {
			piece = b;
		}
		
		if(listener!=null)
			listener.onCollision(piece);
	}

	@Override
	public void endContact(Contact contact) {
		
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}
}
