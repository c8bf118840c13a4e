/*
 * Pushes locally accumulated offline score increments to four Google Play Games leaderboards named
 * by string resources. For each leaderboard with a positive offline amount, loadServerScore
 * fetches the player's server score and submitScore posts the server score plus the offline
 * amount. A successful submit subtracts that amount from ScoreStore, and the listener hears the
 * combined total either way. pendingLeaderboards marks a batch in flight: a send asked for during
 * a batch only sets sendRequested, and the last completion then starts one more batch. setUser
 * adds one offline point whenever the user changes and starts a send.
 */
package com.tallevel.connect4baviux.score;

import android.content.Context;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.R;
import com.tallevel.connect4baviux.basegameutils.GameHelper;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.j;
import com.google.android.gms.games.e.k;

import java.util.ArrayList;

public class ScoreManager {
    /**
     * Contract for loadServerScore: exactly one of onScore or onError is called, then onComplete.
     */
    protected interface ScoreCallback {
        void onScore(long score);
        void onError(long lastScore);
        void onComplete();
    }

    public interface ScoreListener {
        void onScoreSent(String leaderboard, long score);
    }

    protected ScoreListener listener;
    protected String currentUser;

    /**
     * Set when a send is asked for mid-batch; several such requests collapse into a single rerun.
     */
    protected boolean sendRequested = false;
    /**
     * Non-empty while a batch runs; each leaderboard is removed by its done callback.
     */
    protected ArrayList<String> pendingLeaderboards = new ArrayList<>();
    protected GameHelper gameHelper = null;

    public ScoreManager(GameHelper gameHelper) {
        this.gameHelper = gameHelper;
    }

    public void setListener(ScoreListener listener) {
        this.listener = listener;
    }

    protected synchronized void sendPendingScoresNow(final Context context) {
        logScore("ScoreManager -> sendPendingScores", null, -1);

        if (pendingLeaderboards.size() > 0) {
            logScore("Se ha llamado a sendPendingScores mientras sScoresBeingSent.size() = " + pendingLeaderboards.size()
                    + ". Se establece sSendScoresRequested = true", null, -1);

            sendRequested = true;
            return;
        }

        // The same four ids are queued on every batch, whether or not they hold offline score.
        pendingLeaderboards.add(context.getString(R.string.leaderboard_easy));
        pendingLeaderboards.add(context.getString(R.string.leaderboard_normal));
        pendingLeaderboards.add(context.getString(R.string.leaderboard_hard));
        pendingLeaderboards.add(context.getString(R.string.leaderboard_very_hard));

        //Crear una copia de pendingLeaderboards para no entrar en conflicto con Runnable done
        ArrayList<String> copyOfPendingLeaderboards = new ArrayList<>();
        for (String lb : pendingLeaderboards) {
            copyOfPendingLeaderboards.add(lb);
        }

        for (final String leaderboard : copyOfPendingLeaderboards) {
            // Removes one leaderboard; whichever call empties the list starts the single requested
            // rerun. It can run synchronously inside this loop, when there is no pending score or
            // the API client check in loadServerScore fails.
            final Runnable done = new Runnable() {
                @Override
                public void run() {
                    pendingLeaderboards.remove(leaderboard);
                    logScore("Leaderboard completado", leaderboard, -1);

                    if (pendingLeaderboards.size() == 0) {
                        logScore("Todos los leaderboards completados", null, -1);

                        if (sendRequested) {
                            logScore("sSendScoresRequested es true -> volviendo a llamar a sendPendingScores", null, -1);
                            sendRequested = false;
                            sendPendingScoresNow(context);
                        }
                    }
                }
            };

            final long pending = ScoreStore.getOfflineScore(context, leaderboard);

            if (pending > 0L){
                logScore("Hay que incrementar el score en " + pending + ". Pidiendo datos al servidor...", leaderboard, -1);

                loadServerScore(context, leaderboard, new ScoreCallback() {
                    @Override
                    public void onScore(long score) {
                        logScore("El servidor me ha devuelto el score", leaderboard, score);

                        // With 3 offline and 10 on the server, 13 is submitted and -3 is added to
                        // the offline store, keeping anything added meanwhile.
                        if (submitScore(context, leaderboard, pending + score)) {
                            logScore("El score se ha enviado al servidor", leaderboard, pending + score);
                            ScoreStore.addOfflineScore(context, leaderboard, -pending);
                        } else {
                            logScore("El score no ha podido ser enviado al servidor", leaderboard, pending + score);
                        }

                        // The listener gets the combined total even when the submit was skipped.
                        if (listener != null) {listener.onScoreSent(leaderboard, score + pending);}
                    }

                    @Override
                    public void onError(long lastServerScore) {
                        logScore("El servidor NO me ha devuelto el score", leaderboard, -1);
                        // The cached server score from ScoreStore is used here, 0 if none was ever
                        // saved.
                        if (listener != null) {listener.onScoreSent(leaderboard, lastServerScore + pending);}
                    }

                    @Override
                    public void onComplete() {
                        done.run();
                    }
                });
            } else {
                logScore("No hay score pendiente para este leaderboard", leaderboard, -1);
                done.run();
            }
        }
    }

    public void sendPendingScores(final Context context) {
        sendPendingScoresNow(context);
    }

    /**
     * currentUser must be non-null, since equals is called on it. The first call, while
     * this.currentUser is null, also counts as a change and adds a point.
     */
    public void setUser(Context context, String currentUser, String leaderboardForOfflineScore) {
        if (!currentUser.equals(this.currentUser)) {
            ScoreStore.addOfflineScore(context, leaderboardForOfflineScore, 1);
            sendPendingScoresNow(context);
        }

        this.currentUser = currentUser;
    }

    protected void loadServerScore(final Context context, final String leaderboard, final ScoreCallback callback) {
        // When this check fails, onError and onComplete run at once with the cached server score.
        if (gameHelper != null && gameHelper.getApiClient().d()) {
            com.google.android.gms.games.a_2.i.a(gameHelper.getApiClient(), leaderboard, 2, 1, 25)
                .a(new j<k.a_2>() {
                @Override
                public void a(k.a_2 leaderboardScoreBufferResult) {
                    if (leaderboardScoreBufferResult.getStatus().B2() == CommonStatusCodes.SUCCESS) {
                        // If no entry matches the a_2.j.a value, 0 is both saved and reported as
                        // the server score.
                        long lastServerScore = 0;
                        //Buscar mi score
                        for(com.google.android.gms.games.e.e p : leaderboardScoreBufferResult.W1()){
                            if (p.g0().q2().equals(com.google.android.gms.games.a_2.j.a(gameHelper.getApiClient()))){
                                lastServerScore = p.G1();
                                break;
                            }
                        }

                        ScoreStore.saveServerScore(context, leaderboard, lastServerScore);
                        callback.onScore(lastServerScore);
                    }

                    // The W1() buffer's d() is called on both outcomes, after the scan and before
                    // the error callback.
                    leaderboardScoreBufferResult.W1().d();

                    if (leaderboardScoreBufferResult.getStatus().B2() != CommonStatusCodes.SUCCESS) {
                        callback.onError(ScoreStore.getServerScore(context, leaderboard));
                    }

                    callback.onComplete();
                }
            });
        } else {
            callback.onError(ScoreStore.getServerScore(context, leaderboard));
            callback.onComplete();
        }
    }

    /**
     * true only means the submit call was made; nothing waits for or checks a server result.
     */
    protected boolean submitScore(final Context context, String leaderboard, long score) {
        if (GameConfig.sendScoresEnabled && gameHelper != null && gameHelper.isSignedIn()) {
            com.google.android.gms.games.a_2.i.a(gameHelper.getApiClient(), leaderboard, score);

            logScore("Enviando score a Google", leaderboard, score);
            return true;
        } else {
            logScore("Score no enviado Google (no logueado o se ha establecido no enviar scores)", leaderboard, score);
            return false;
        }
    }

    /**
     * A negative score omits the s: part, which is why callers pass -1.
     */
    protected void logScore(String message, String leaderboard, long score){
        if (GameConfig.debugMode) {
            GameConfig.logDebug(message
                    + (leaderboard != null ? ", l: " + leaderboard : "")
                    + (score >= 0 ? ", s: " + score : ""));
        }
    }
}
