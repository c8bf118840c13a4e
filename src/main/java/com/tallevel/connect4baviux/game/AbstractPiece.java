/*
 * Animated, physics-backed game piece whose Box2D body starts hidden and inactive, with fixed
 * rotation. Each piece links to up to eight neighbors, and setNeighbor keeps every link two-way.
 * The line queries walk those links to collect runs of pieces, optionally only those of the same
 * team. applyMood drives the piece's expressions; some moods pass control to other moods or make
 * neighbors look back. fall switches the body to a still kinematic state after a delay, and
 * resetBody undoes that. Both share fallTimer.
 */
package com.tallevel.connect4baviux.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

import java.util.ArrayList;

public abstract class AbstractPiece extends d.a.c.h.a_2 {

    /**
     * Ordinals 0 to 2 are the offset that animationIndex adds to a direction's base frame, so the
     * order of these constants matters.
     */
    public enum Reaction {
        NORMAL, GOOD, BAD
    }

    /**
     * A mood that is already current is ignored by applyMood. The one exception is LOOKING, which
     * is applied again when its direction or reaction changes.
     */
    public enum Mood {
        NORMAL, LOOKING, WIN, WINNER, LOSE, FALLING, YAWN, FUNNY, LOOK_LEFT_RIGHT, LOOK_AROUND, SEARCH_FOR_SOMEBODY, LOOK_SOMEBODY, BORED
    }

    /**
     * Ordinals run clockwise from UP. Adding 4 modulo 8 therefore gives the opposite direction,
     * and the neighbors array is indexed by these ordinals.
     */
    public enum Direction {
        UP, UP_RIGHT, RIGHT, DOWN_RIGHT, DOWN, DOWN_LEFT, LEFT, UP_LEFT
    }

    /**
     * A single fixture definition, shared by the bodies of all pieces.
     */
    protected static final FixtureDef PIECE_FIXTURE = d.a.d.b.a.d_2.a(0.9f, 0.2f, 0.1f);
    protected d.a.d.b.a.e world;
    protected d.a.b.d.f.a_2 contactListener;

    protected Body body;
    protected d.a.d.b.a.b_2 bodyComponent;

    protected PieceEntityPool team;

    /**
     * Indexed by Direction ordinal, and null where no piece is linked. setNeighbor keeps both ends
     * of each link in step.
     */
    protected AbstractPiece[] neighbors;

    protected Mood mood;
    protected Direction lastDirection;
    protected Reaction lastReaction;

    protected d.a.c.d.f modifier;

    /**
     * When true, the second LOOKING timing becomes 0 instead of 100, and the seventh LOOK_AROUND
     * timing becomes 0 instead of 300.
     */
    protected boolean fastIdle = false;

    public static void playDropSound() {
        ResourceHolder.dropSound.g();
    }

    public static void playWinSound() {
        ResourceHolder.winSound.g();
    }

    public static void playLoseSound() {
        ResourceHolder.loseSound.g();
    }

    // Rotates a direction by half a turn.
    public static Direction opposite(Direction direction) {
        // UP_RIGHT (1) gives (1 + 4) % 8 = 5, which is DOWN_LEFT. LEFT (6) gives 10 % 8 = 2, which
        // is RIGHT.
        return Direction.values()[(direction.ordinal() + 4) % 8];
    }

    public AbstractPiece(org.andengine.opengl.c.j.f tex, d.a.d.b.a.e physicsWorld) {
        super(GameConfig.baseWidth, GameConfig.screenHeight, tex.h(), GameConfig.activity.h());
        this.world = physicsWorld;

        contactListener = new d.a.b.d.f.a_2(this);
        this.a(contactListener);

        body = createBody();
        // getUserData on this body returns the piece, so code holding the physics body can get
        // back to it.
        body.setUserData(this);

        bodyComponent = new d.a.d.b.a.b_2(this, body, true, false);
        world.a(bodyComponent);

        neighbors = new AbstractPiece[8];

        // A new piece is invisible, and its body is inactive. Box2D leaves an inactive body out of
        // simulation and collisions.
        this.setVisible(false);

        b(true);
        body.setActive(false);
    }

    public void celebrate(float duration) {
        // The duration becomes applyMood's delay. Only the WINNER case reads it, as the first
        // value of its sequence, ahead of the 5.143 step.
        applyMood(Mood.WINNER, null, Reaction.NORMAL, duration);
    }

    protected d.a.b.d.h.b_2 fallTimer = null;

    /**
     * Each call replaces fallTimer, and the previous timer is passed to b first. resetBody does
     * the same.
     */
    public void fall(float delay) {
        if (fallTimer != null) {
            b(fallTimer);
        }
        // !(delay > 0) catches zero, negative values and NaN alike, and maps all of them to 0.01.
        if (!(delay > 0)) {
            delay = 0.01f;
        }
        a(fallTimer = new d.a.b.d.h.b_2(delay, false, new d.a.b.d.h.a_2() {
            @Override
            public void a(d.a.b.d.h.b_2 loopTimer) {
                // A kinematic body with zero linear and angular velocity stays where it is.
                // Gravity and contacts do not move it, yet it stays in the world.
                getBody().setType(BodyDef.BodyType.KinematicBody);
                getBody().setLinearVelocity(0f, 0f);
                getBody().setAngularVelocity(0f);
                getBody().resetMassData();
                getBody().setSleepingAllowed(true);
                getBody().setAwake(true);
            }
        }));
    }

    /**
     * The body is 32 by 63.38 with fixed rotation, so collisions cannot tip it. Its start position
     * is half of each size after GameConfig.toPhysicsUnits.
     */
    protected Body createBody() {
        float x = GameConfig.toPhysicsUnits(32f) * 0.5f;
        float y = GameConfig.toPhysicsUnits(63.38f) * 0.5f;
        Body b = d.a.d.b.a.d_2.a(world, x, y, 32f, 63.38f, 0f, BodyDef.BodyType.DynamicBody, PIECE_FIXTURE);
        b.setFixedRotation(true);
        return b;
    }

    public Body getBody() {
        return body;
    }

    public PieceEntityPool getTeam() {
        return team;
    }

    public Mood getMood() {
        return mood;
    }

    // Links both pieces to each other, unlinking the previous neighbor on that side.
    public void setNeighbor(Direction direction, AbstractPiece neighbor) {
        // For example, setNeighbor(RIGHT, p) stores p in slot 2 and this piece in p's slot 6.
        // Passing null only clears the old link on both sides.
        if (neighbors[direction.ordinal()] != null) {
            neighbors[direction.ordinal()].neighbors[opposite(direction).ordinal()] = null;
        }
        neighbors[direction.ordinal()] = neighbor;
        if (neighbor != null) {
            neighbor.neighbors[opposite(direction).ordinal()] = this;
        }
    }

    public void lookAt(Direction direction) {
        applyMood(Mood.LOOKING, direction, Reaction.NORMAL, 0f);
    }

    public void lookAt(Direction direction, Reaction reaction) {
        applyMood(Mood.LOOKING, direction, reaction, 0f);
    }

    /**
     * Hook called from the WINNER sequence. It is empty here, and FallingPiece overrides it.
     */
    protected void onFallComplete() {

    }

    // Returns true if the piece has a team to pass itself to.
    public boolean notifyTeam() {
        if (team != null) {
            team.c(this);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Puts back the dynamic body type and turns off sleeping, which the callback of fall's timer
     * changes.
     */
    public void resetBody() {
        if (fallTimer != null) {
            b(fallTimer);
        }

        getBody().setType(BodyDef.BodyType.DynamicBody);
        getBody().setAwake(false);
        getBody().setSleepingAllowed(false);
    }

    /**
     * Each list leaves out this piece and runs nearest-first along one ray, then along the other.
     * A line through this piece therefore holds size() + 1 pieces.
     */
    public ArrayList<AbstractPiece> getDiagonalNeighbors(boolean sameTeam) {
        ArrayList<AbstractPiece> neighbs = getNeighborsInLine(Direction.UP_LEFT, sameTeam);
        neighbs.addAll(getNeighborsInLine(Direction.DOWN_RIGHT, sameTeam));
        return neighbs;
    }

    public ArrayList<AbstractPiece> getAntiDiagonalNeighbors(boolean sameTeam) {
        ArrayList<AbstractPiece> neighbs = getNeighborsInLine(Direction.DOWN_LEFT, sameTeam);
        neighbs.addAll(getNeighborsInLine(Direction.UP_RIGHT, sameTeam));
        return neighbs;
    }

    public ArrayList<AbstractPiece> getVerticalNeighbors(boolean sameTeam) {
        ArrayList<AbstractPiece> neighbs = getNeighborsInLine(Direction.UP, sameTeam);
        neighbs.addAll(getNeighborsInLine(Direction.DOWN, sameTeam));
        return neighbs;
    }

    public ArrayList<AbstractPiece> getHorizontalNeighbors(boolean sameTeam) {
        ArrayList<AbstractPiece> neighbs = getNeighborsInLine(Direction.LEFT, sameTeam);
        neighbs.addAll(getNeighborsInLine(Direction.RIGHT, sameTeam));
        return neighbs;
    }

    public AbstractPiece getNeighbor(Direction direction) {
        return neighbors[direction.ordinal()];
    }

    public ArrayList<AbstractPiece> getNeighborsInLine(Direction direction, boolean sameTeam) {
        ArrayList<AbstractPiece> neighbs = new ArrayList<>();

        AbstractPiece b = this;
        // With sameTeam set, every step compares against this piece's team, not the previous
        // piece's, using ==. Two pieces without a team count as the same team. For example, if
        // this is in team A and the pieces to the right are A, A, B, the result is the two A
        // pieces.
        while(b.getNeighbor(direction) != null && (!sameTeam || b.getNeighbor(direction).getTeam() == this.getTeam())) {
            neighbs.add(b.getNeighbor(direction));
            b = b.getNeighbor(direction);
        }

        return neighbs;
    }

    public void setTeam(PieceEntityPool team) {
        this.team = team;
    }

    public void setMood(Mood mood) {
        applyMood(mood, null, Reaction.NORMAL, 0f);
    }

    protected void applyMood(Mood mood, Direction direction, Reaction reaction, float delay) {
        // Stops repeated requests for the same mood from restarting its animation. Only LOOKING
        // passes this test again, when its direction or reaction differs from the stored ones.
        if (this.mood != mood || (mood == Mood.LOOKING &&
                (direction != lastDirection || reaction != lastReaction))) {

            if (T()) {
                U();
            }

            final int lookDelay1, lookDelay2;

            // Its one-argument callback sets the mood back to NORMAL. LOOKING, YAWN,
            // LOOK_LEFT_RIGHT, LOOK_AROUND and FUNNY all pass this listener, which is how they
            // hand control back to NORMAL.
            d.a.c.h.a_2.a_3 mindListener = new d.a.c.h.a_2.a_3() {

                @Override
                public void a(d.a.c.h.a_2 animatedSprite) {
                    setMood(Mood.NORMAL);
                }

                @Override
                public void a(d.a.c.h.a_2 animatedSprite, int i) {
                }

                @Override
                public void a(d.a.c.h.a_2 animatedSprite, int i, int i2) {
                }

                @Override
                public void b(d.a.c.h.a_2 animatedSprite, int i, int i2) {
                }
            };

            switch (mood) {
                case NORMAL:
                    if (o() != 0f) {
                        // Rotate back to 0 before idling.
                        a(new d.a.c.d.k(0.2f, o(), 0f));
                    }
                    // modifier is assigned only in the WINNER case, and NORMAL passes it to b.
                    b(modifier);
                    // The first timing of the idle pair is drawn from 5000 to 15000, so idle
                    // pieces do not move in step with each other.
                    int idleStart = GameConfig.randomInt(5000, 15000);
                    a(new long[] {idleStart, 100}, 0, 1, true);
                    break;
                case LOOKING:
                    // For example, RIGHT with GOOD gives a first frame of 2 + 2 * 3 + 0 = 8 and a
                    // third frame of 9. A pause of 1 sits between them.
                    lookDelay1 = GameConfig.randomInt(100, 600);
                    lookDelay2 = GameConfig.randomInt(1000, 3000);
                    a(new long[] {lookDelay1, fastIdle ? 0 : 100, lookDelay2, 100},
                            new int[] {animationIndex(direction, Reaction.NORMAL),
                                    1, animationIndex(direction, reaction), 1}, 0, mindListener);
                    break;
                case WIN:
                    c(27);
                    break;
                case WINNER:
                    c(27);
                    final d.a.g.m.j.b_2 easing = d.a.g.m.j.b_2.a();
                    // Every swing step lasts 0.2857143, so six steps take about 1.714, and 5.143
                    // is about eighteen steps. The first pass swings 0, 35, 10, 35, -35, -10, -35.
                    // The repeated pass starts at -35 so that it picks up where the last one
                    // ended.
                    a(modifier = new d.a.c.d.m(
                            new d.a.c.d.j(
                                    new d.a.c.d.b_2(
                                            delay,
                                            new d.a.c.d.f.a_2() {
                                                @Override
                                                public void a(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 item) {
                                                    AbstractPiece.this.c(26);
                                                }

                                                @Override
                                                public void b(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 item) {

                                                }
                                            }
                                    ),
                                    new d.a.c.d.b_2(5.143f)
                            ),
                            new d.a.c.d.m(
                                    new d.a.c.d.f.a_2() {
                                        @Override
                                        public void b(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 item) {
                                            // The WINNER sequence calls the onFallComplete hook
                                            // from its second callback. FallingPiece uses that
                                            // hook to start its own frames.
                                            onFallComplete();
                                        }

                                        @Override
                                        public void a(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 item) {

                                        }
                                    },
                                    new d.a.c.d.k(0.2857143f, 0f, 35f, easing),
                                    new d.a.c.d.k(0.2857143f, 35f, 10f, easing),
                                    new d.a.c.d.k(0.2857143f, 10f, 35f, easing),
                                    new d.a.c.d.k(0.2857143f, 35f, -35f, easing),
                                    new d.a.c.d.k(0.2857143f, -35f, -10f, easing),
                                    new d.a.c.d.k(0.2857143f, -10f, -35f, easing)
                            ),
                            new d.a.c.d.g(new d.a.c.d.m(
                                    new d.a.c.d.k(0.2857143f, -35f, 35f, easing),
                                    new d.a.c.d.k(0.2857143f, 35f, 10f, easing),
                                    new d.a.c.d.k(0.2857143f, 10f, 35f, easing),
                                    new d.a.c.d.k(0.2857143f, 35f, -35f, easing),
                                    new d.a.c.d.k(0.2857143f, -35f, -10f, easing),
                                    new d.a.c.d.k(0.2857143f, -10f, -35f, easing)
                            ))
                    ));
                    break;
                case LOSE:
                    c(28);
                    break;
                case FALLING:
                    c(14);
                    break;
                case YAWN:
                    a(new long[] {200, 300, 2000, 300, 200}, new int[] {1, 29, 30, 29, 1}, 0, mindListener);
                    break;
                case LOOK_LEFT_RIGHT:
                    a(new long[] {1000, 100, 600, 1200, 100, 1500, 100, 400, 100, 150, 100, 300},
                            new int[] {20, 1, 8, 20, 1, 8, 1, 0, 1, 0, 1, 0}, 0, mindListener);
                    break;
                case LOOK_AROUND:
                    a(new long[] {100, 300, 250, 350, 400, 100, fastIdle ? 0 : 300, 250, 300, 400, 100},
                            new int[] {1, 23, 2, 5, 8, 11, 1, 14, 17, 20, 1}, 0, mindListener);
                    break;
                case FUNNY:
                    a(new long[] {500, 500}, new int[] {31, 31}, 0, mindListener);
                    break;
                case SEARCH_FOR_SOMEBODY:
                    // Collects the occupied directions in ordinal order. With none, the piece
                    // falls back to LOOK_AROUND.
                    ArrayList<Direction> neighbs = new ArrayList<>();
                    for (int a = 0; a < Direction.values().length; a++) {
                        if (getNeighbor(Direction.values()[a]) != null) {
                            neighbs.add(Direction.values()[a]);
                        }
                    }
                    if (neighbs.size() == 0) {
                        setMood(Mood.LOOK_AROUND);
                    } else {
                        final Direction direction2 = neighbs.get(GameConfig.randomInt(0, neighbs.size() - 1));
                        final AbstractPiece neighbor = getNeighbor(direction2);

                        // The chosen neighbor turns to face this piece right away, with the NORMAL
                        // reaction.
                        neighbor.lookAt(opposite(direction2));

                        // Glance around until turning towards the chosen neighbor.
                        ArrayList<Integer> l = new ArrayList<Integer>();
                        // Starting from a random direction, the loop adds one 500 glance per
                        // direction until it reaches direction2, leaving direction2 out. For
                        // example, a start of 6 with target 1 adds 6, 7 and 0, which is 1500 in
                        // total. If the start equals the target, the do-while adds all 8
                        // directions.
                        int r = GameConfig.randomInt(0, Direction.values().length - 1);
                        do {
                            l.add(animationIndex(Direction.values()[r], Reaction.NORMAL));
                            r = (r + 1) % Direction.values().length;
                        } while (r != direction2.ordinal());

                        int[] s = new int[l.size()];
                        long[] t = new long[l.size()];
                        for (int b = 0; b < l.size(); b++) {
                            s[b] = l.get(b);
                            t[b] = 500;
                        }

                        a(t, s, 0, new d.a.c.h.a_2.a_3() {
                            @Override
                            public void a(d.a.c.h.a_2 animatedSprite) {
                                // Checked again because the neighbor may have been unlinked while
                                // the glances ran. Both pieces then look at each other, GOOD for
                                // the same team and BAD otherwise.
                                if (getNeighbor(direction2) != null) {
                                    Reaction r;
                                    if (getTeam() == getNeighbor(direction2).getTeam()) {
                                        r = Reaction.GOOD;
                                    } else {
                                        r = Reaction.BAD;
                                    }
                                    lookAt(direction2, r);
                                    getNeighbor(direction2).lookAt(opposite(direction2), r);
                                }
                            }

                            @Override
                            public void a(d.a.c.h.a_2 animatedSprite, int i) {
                            }

                            @Override
                            public void a(d.a.c.h.a_2 animatedSprite, int i, int i2) {
                            }

                            @Override
                            public void b(d.a.c.h.a_2 animatedSprite, int i, int i2) {
                            }
                        });
                    }
                    break;
                case LOOK_SOMEBODY:
                    ArrayList<Direction> neighbs2 = new ArrayList<Direction>();
                    for (int a = 0; a < Direction.values().length; a++) {
                        if (getNeighbor(Direction.values()[a]) != null) {
                            neighbs2.add(Direction.values()[a]);
                        }
                    }
                    if (neighbs2.size() == 0) {
                        setMood(Mood.BORED);
                    } else {
                        // direction and reaction are reassigned here, so the lastDirection and
                        // lastReaction stored at the end reflect the chosen neighbor.
                        direction = neighbs2.get(GameConfig.randomInt(0, neighbs2.size() - 1));
                        // GOOD or BAD is picked only when randomInt(0, 2) returns 1. Every other
                        // result keeps the reaction NORMAL.
                        if (GameConfig.randomInt(0, 2) == 1) {
                            if (getTeam() == getNeighbor(direction).getTeam()) {
                                reaction = Reaction.GOOD;
                            } else {
                                reaction = Reaction.BAD;
                            }
                        } else {
                            reaction = Reaction.NORMAL;
                        }
                        lookAt(direction, reaction);
                        getNeighbor(direction).lookAt(opposite(direction), reaction);

                        Direction otherDirection;
                        // Each other neighbor turns toward this piece with NORMAL when its own
                        // randomInt(0, 1) returns 1.
                        for (int a = 0; a < neighbs2.size(); a++) {
                            otherDirection = neighbs2.get(a);
                            if (otherDirection != direction) {
                                if (GameConfig.randomInt(0, 1) == 1) {
                                    getNeighbor(otherDirection).lookAt(opposite(otherDirection));
                                }
                            }
                        }
                    }
                    break;
                case BORED:
                    // Picks one of five idle moods. Each pick runs through setMood, which goes
                    // through the guard again.
                    setMood(new Mood[]{Mood.FUNNY, Mood.LOOK_AROUND, Mood.LOOK_LEFT_RIGHT,
                            Mood.SEARCH_FOR_SOMEBODY, Mood.YAWN}[GameConfig.randomInt(0, 4)]);
                    break;
            }
            // This runs after the switch. It overwrites any mood set by a nested setMood or lookAt
            // call, so the field holds the outer mood, such as BORED or LOOK_SOMEBODY. A repeat of
            // that same mood is then ignored until the mood changes.
            this.mood = mood;
            this.lastDirection = direction;
            this.lastReaction = reaction;
        }
    }

    // Frame index: three expression frames per direction, starting at frame 2.
    protected int animationIndex(Direction direction, Reaction reaction) {
        return 2 + direction.ordinal() * 3 + reaction.ordinal();
    }
}
