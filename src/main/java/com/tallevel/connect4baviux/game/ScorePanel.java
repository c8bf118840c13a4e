/*
 * Holds the score strip: a static Box2D body spanning the panel's width plus, per player, a score
 * text, a badge and a piece sprite taken from that player's PieceEntityPool. setPlayers replaces a
 * player's sprite only when a different pool is passed, and on every call rewrites both score
 * texts and gives each badge a new d.a.c.d.a_2 with 1 for the winner and 0.3 otherwise. slideOut
 * and show attach a d.a.c.d.h whose listener toggles the body's active flag, so the panel's
 * collisions are off after slideOut and on again after show.
 */
package com.tallevel.connect4baviux.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.screen.widget.AutoSizeText;
import com.tallevel.connect4baviux.pool.PieceEntityPool;
import com.tallevel.connect4baviux.skins.BoardTextures;

public class ScorePanel extends d.a.c.h.d_2 {
    protected d.a.d.b.a.e world;
    /**
     * Starting x passed to the constructor; show returns to it, directly through d() or as the
     * third argument of d.a.c.d.h.
     */
    protected float baseX;
    protected Body body;
    protected AutoSizeText player1Score;
    protected d.a.c.h.d_2 player1Badge;
    protected AutoSizeText player2Score;
    protected d.a.c.h.d_2 player2Badge;
    protected AbstractPiece player1Sprite;
    protected AbstractPiece player2Sprite;
    protected PieceEntityPool player1;
    protected PieceEntityPool player2;

    public ScorePanel(float pX,float pY,float bodyX, float bodyY, d.a.d.b.a.e world) {
        super(pX, pY, BoardTextures.panelRegion, GameConfig.activity.h());
        this.world = world;
        this.baseX = pX;

        // board physic entity
        d.a.c.e.c_2 shape = new d.a.c.e.c_2(bodyX, bodyY, getWidth(), 0, GameConfig.activity.h());
        // A static body is not moved by the simulation; it is only switched on and off through
        // setActive in slideOut and show.
        body = d.a.d.b.a.d_2.a(this.world, shape, BodyDef.BodyType.StaticBody, d.a.d.b.a.d_2.a(0.1f, 0.1f, 0.1f));
        c(shape);

        // Player 1's score sits at x 135, y 26 (39 - 13), on the same row as its badge centred at
        // y 39.
        player1Score = new AutoSizeText(135, 39-13, ResourceHolder.font, "0", d.a.g.b_2.LEFT, 6);
        c(player1Score);

        player1Badge = new d.a.c.h.d_2(32 - ResourceHolder.badge.getWidth() * 0.5f, 39 - ResourceHolder.badge.getHeight() * 0.5f, ResourceHolder.badge.h(), GameConfig.activity.h());
        player1Badge.a(0.3f);
        c(player1Badge);

        // Built from player1Score's r() and u(), so player1Score must be created first.
        player2Score = new AutoSizeText(getWidth() - player1Score.r()+8, player1Score.u(), ResourceHolder.font, "0", d.a.g.b_2.RIGHT, 6);
        c(player2Score);

        // Centred 32 px from the right edge, mirroring player 1's badge centred at x 32.
        player2Badge = new d.a.c.h.d_2(getWidth() - 32 - ResourceHolder.badge.getWidth() * 0.5f, 39 - ResourceHolder.badge.getHeight() * 0.5f, ResourceHolder.badge.h(), GameConfig.activity.h());
        player2Badge.a(0.3f);
        c(player2Badge);
    }

    public void setPlayers(final PieceEntityPool player1, final PieceEntityPool player2, int player1Score, int player2Score, GameConfig.Player winner) {
        // Identity check: passing the same pool again keeps the current sprite, so repeated calls
        // only refresh scores and badges.
        if(this.player1 != player1) {
            this.player1 = player1;

            // Copied into a final local so the queued Runnable still acts on the old sprite after
            // the field is replaced below.
            final AbstractPiece player1Sprite = this.player1Sprite;

            if(player1Sprite != null) {
                GameConfig.activity.a(new Runnable() {
                    @Override
                    public void run() {
                    	player1Sprite.x();
                        player1Sprite.a0();
                    }
                });
            }

            // Visibility and mood are set on every sprite taken from the pool rather than assumed.
            this.player1Sprite = this.player1.obtain();
            this.player1Sprite.setVisible(true);
            this.player1Sprite.setMood(AbstractPiece.Mood.NORMAL);

            // Piece positions are given in pixels and converted with GameConfig.toPhysicsUnits before
            // the body is moved.
            this.player1Sprite.getBody().setTransform(GameConfig.toPhysicsUnits(91),GameConfig.toPhysicsUnits(39), 0);

            c(this.player1Sprite);
        }

        this.player1Score.setTextAligned(String.valueOf(player1Score));
        this.player1Badge.v();
        // The winner's badge gets 1 and the other 0.3, the value set at construction; any winner
        // value other than either player leaves both badges at 0.3.
        this.player1Badge.a(new d.a.c.d.a_2(0.3f, this.player1Badge.y(), winner == GameConfig.Player.PLAYER_1?1:0.3f));

        if(this.player2 != player2) {
            this.player2 = player2;

            final AbstractPiece player2Sprite = this.player2Sprite;

            if(player2Sprite != null) {
                GameConfig.activity.a(new Runnable() {
                    @Override
                    public void run() {
                    	player2Sprite.x();
                        player2Sprite.a0();
                    }
                });
            }

            this.player2Sprite = this.player2.obtain();
            this.player2Sprite.setVisible(true);
            this.player2Sprite.setMood(AbstractPiece.Mood.NORMAL);

            // At 366.4 px player 2's piece sits toward the right while player 1's is at 91 px;
            // both share y 39 with the badges.
            this.player2Sprite.getBody().setTransform(GameConfig.toPhysicsUnits(366.4f),GameConfig.toPhysicsUnits(39), 0);

            c(this.player2Sprite);
        }

        this.player2Score.setTextAligned(String.valueOf(player2Score));
        this.player2Badge.v();
        this.player2Badge.a(new d.a.c.d.a_2(0.3f, this.player2Badge.y(), winner == GameConfig.Player.PLAYER_2?1:0.3f));
    }

    public void slideOut(final Runnable runnable) {
        this.v();
        
        // The listener's first method runs the caller's runnable and then deactivates the body.
        this.a(new d.a.c.d.h(0.5f, r(), GameConfig.baseWidth, u(), u(), new d.a.c.d.f.a_2() {

			@Override
			public void a(d.a.g.m.e<d.a.c.b_2> pModifier,
					d.a.c.b_2 pItem) {
				// The runnable runs before the body is deactivated, so it sees the panel's
				// collisions still on.
				if(runnable!=null) runnable.run();
				
				// disable collisions of panel
		        ScorePanel.this.body.setActive(false);
			}

			@Override
			public void b(d.a.g.m.e<d.a.c.b_2> pModifier,
					d.a.c.b_2 pItem) {
				
			}
		}, d.a.g.m.j.d_2.a()));

        // The sound plays as soon as the d.a.c.d.h is attached, not when its listener fires.
        ResourceHolder.panelOutSound.g();
    }

    public void show(final Runnable runnable, boolean animated) {
        this.v();

        if(animated) {
            this.a(new d.a.c.d.h(0.5f, GameConfig.baseWidth, baseX, u(), u(), new d.a.c.d.f.a_2() {

            	 // Here the body is reactivated before the runnable runs, the reverse of
            	 // slideOut's order.
            	 @Override
     			public void a(d.a.g.m.e<d.a.c.b_2> pModifier,
     					d.a.c.b_2 pItem) {
     				// restore collision of panel
     		        ScorePanel.this.body.setActive(true);
     		        
     		        if(runnable!=null) runnable.run();
     			}

     			@Override
     			public void b(d.a.g.m.e<d.a.c.b_2> pModifier,
     					d.a.c.b_2 pItem) {
     				
     			}
             }, d.a.g.m.j.e.a()));

            ResourceHolder.panelInSound.g();
        }else{
            // Without animation the panel is placed at baseX at once, keeping its u(), and the
            // runnable runs before show returns.
            this.d(baseX, u());
            
         // restore collision of panel
	        this.body.setActive(true);
	        
	        if(runnable!=null) runnable.run();
        }
    }
}
