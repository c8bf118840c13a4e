/*
 * Tracks Connect Four achievements for the current player and pushes changes to Google Play Games.
 * Game and score events read a record through RecordDao, change it and insert it back inside
 * AsyncTask background steps. Their onPostExecute then calls sendPendingAchievements, which
 * selects unsynced records and hands each to unlockOnServer or incrementOnServer; those methods
 * call Games.Achievements and then update the stored copy on another task. Progress made while
 * signed out is kept under --NOT_LOGGED-- until claimPendingAchievements moves it to the signed-in
 * player. The sending and resendRequested flags and the last game's id and winner are state shared
 * across calls.
 */
package com.tallevel.connect4baviux.achievements;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.R;
import com.tallevel.connect4baviux.basegameutils.GameHelper;
import com.tallevel.connect4baviux.db.RecordDao;
import com.tallevel.connect4baviux.skins.SkinRegistry;
import com.google.android.gms.games.Games;

import java.util.ArrayList;

public class AchievementsManager {
    /**
     * Set when a send is requested while one is already running; the running send checks it at the
     * end and starts one more pass, so several requests collapse into one.
     */
    private boolean resendRequested;
    /**
     * True from the moment a send task starts until its onPostExecute has dispatched every record;
     * both places run on the main thread, as AsyncTask runs onPostExecute there.
     */
    private boolean sending;
    private GameHelper gameHelper;

    /**
     * Source and winner of the previous CPU game, used to skip the streak update when the same
     * result is reported twice.
     */
    private String lastGameId;
    private GameConfig.Player lastWinner;

    public AchievementsManager (GameHelper gameHelper)
    {
        super();

        sending = false;
        resendRequested = false;
        lastGameId = null;
        lastWinner = null;

        this.gameHelper = gameHelper;
    }

    /**
     * Marks the record unlocked only the first time; for an already unlocked record the background
     * step returns false and nothing else happens.
     */
    private void unlockAchievement(final Context context, final String achievementId)
    {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected Boolean doInBackground(Void... params)
            {
                Achievement achievement = RecordDao.find(context, getPlayerId(), achievementId, true);
                if (! achievement.isUnlocked())
                {
                    if (GameConfig.debugMode)
                        GameConfig.logDebug("AchievementsManager -> unlockAchievement: "+getAchievementDescription(context, achievementId));
                    achievement.setUnlocked(true);                    
                    RecordDao.insert(context, achievement);
                    return true;
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean achievementUnlocked)
            {
                if (achievementUnlocked)
                {
                    // Signed in, the record is sent by the next pass because it is unlocked and
                    // not synced; signed out, it stays stored under --NOT_LOGGED-- and only a
                    // toast reports the unlock.
                    if (gameHelper != null && gameHelper.isSignedIn())
                    {
                        //Enviar al servidor
                        sendPendingAchievements(context);
                    }
                    else
                    {
                        //Mostrar sólo localmente
                        Toast.makeText(context,  String.format(context.getString(R.string.achievement_unlocked), getAchievementDescription(context, achievementId)), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        task.execute();
    }

    /**
     * Moves progress recorded while signed out to the signed-in player, then sends it; while still
     * signed out there is no id to move records to, so it returns at once.
     */
    public void claimPendingAchievements(final Context context)
    {
        final String playerId = getPlayerId();

        if ("--NOT_LOGGED--".equals(playerId))
            return;

        AsyncTask<Void,Void,Void> task = new AsyncTask<Void,Void,Void>(){

            @Override
            protected Void doInBackground(Void... params)
            {
                ArrayList<Achievement> notLoggedAchievements = RecordDao.findAll(context, "--NOT_LOGGED--");
                for (Achievement achievement : notLoggedAchievements)
                {
                    // An existing record for this player is kept as is and the signed-out copy is
                    // not merged into it; only ids the player lacks are reassigned.
                    if (RecordDao.find(context, playerId, achievement.getAchievementId(), false) == null)
                    {
                        achievement.setPlayerId(playerId);
                        RecordDao.insert(context, achievement);

                    }
                }
                // Every signed-out record is removed afterwards, whether reassigned or not, so a
                // later call finds nothing to move.
                RecordDao.delete(context, "--NOT_LOGGED--");
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Runs after the moves are stored, so the send query already sees the reassigned
                // records.
                sendPendingAchievements(context);
            }
        };
        task.execute();
    }

    private void sendPendingAchievements(final Context context)
    {
        // A call during a send only sets resendRequested, so two sends never overlap and records
        // written meanwhile are picked up by the follow-up pass.
        if (sending)
        {
            resendRequested = true;
            return;
        }
        else
        {
            if (GameConfig.debugMode)
                GameConfig.logDebug("AchievementsManager -> sendPendingAchievements");

            // Records of a signed-out player stay local until claimPendingAchievements moves them.
            if ("--NOT_LOGGED--".equals(getPlayerId()))
            {
                if (GameConfig.debugMode)
                    GameConfig.logDebug("No está logueado en Google, no se puede enviar");

                return;
            }
            sending = true;
            AsyncTask<Void,Void, ArrayList<Achievement>>task = new AsyncTask<Void,Void,ArrayList<Achievement>>(){
                @Override
                protected ArrayList<Achievement> doInBackground(Void... params) {
                    ArrayList<Achievement> pendingAchievements = RecordDao.findAll(context, getPlayerId());

                    // Walks backwards so remove(x) only shifts entries that were already checked.
                    for (int x=pendingAchievements.size()-1;x>=0;x--)
                    {
                        // Pending means not synced and either incremental with a positive unsent
                        // count, or non-incremental and unlocked; e.g. an incremental record whose
                        // count has dropped to 0 after sending is removed, as is a locked
                        // non-incremental one.
                        boolean pending =   (   ! pendingAchievements.get(x).isSynced()) &&
                                            (   (   pendingAchievements.get(x).isIncremental() &&
                                                    pendingAchievements.get(x).getIntValue(0) > 0
                                            )
                                            ||  (   ! pendingAchievements.get(x).isIncremental() &&
                                                    pendingAchievements.get(x).isUnlocked()
                                            )
                                            );

                        if (! pending)
                            pendingAchievements.remove(x);
                    }

                    return pendingAchievements;
                }

                @Override
                protected void onPostExecute(ArrayList<Achievement> pendingAchievements) {
                    //Enviar al servidor cada uno de los achievementsPendientes
                    for (Achievement achievement : pendingAchievements)
                    {
                        if (achievement.isIncremental())
                            incrementOnServer(context, achievement);
                        else
                            unlockOnServer(context, achievement);
                    }
                    // Cleared only after every record has been handed to unlockOnServer or
                    // incrementOnServer; a queued request then starts a fresh pass.
                    sending = false;
                    if (resendRequested)
                    {
                        resendRequested = false;
                        sendPendingAchievements(context);
                    }
                }
            };
            task.execute();
        }
    }

    /**
     * A score of at least 100 on the hard or very hard board adds 100 to the matching challenge
     * and unlocks it in the same write. E.g. a score of 150 on the hard board turns value 0 into
     * 100 with unlocked set; the send pass passes 100 to incrementOnServer, which marks the record
     * synced because it is unlocked. Later scores are then skipped by incrementAchievement, since
     * the record is already unlocked.
     */
    public void onNewScoreRegistered(Context context, String leaderboardId, long score)
    {
        if (GameConfig.debugMode)
            GameConfig.logDebug("AchievementsManager -> onNewScoreRegistered");

        if (score >= 100)
        {
            if (leaderboardId.equals(context.getString(R.string.leaderboard_hard)))
            {
                incrementAchievement(context, context.getString(R.string.achievement_i_like_hard_challenges), null, 100, true);
            }
            if (leaderboardId.equals(context.getString(R.string.leaderboard_very_hard)))
            {
                incrementAchievement(context, context.getString(R.string.achievement_i_like_very_hard_challenges), null, 100, true);
            }
        }
    }

    /**
     * Asks the server to unlock, then reloads the stored record and sets synced on a background
     * task, so the next send pass skips it and changes stored after the send query are kept.
     */
    private boolean unlockOnServer(final Context context, final Achievement achievement)
    {
        // Signed out, nothing is sent or changed and false is returned.
        if (! "--NOT_LOGGED--".equals(getPlayerId()))
        {
            Games.Achievements.unlock(gameHelper.getApiClient(), achievement.getAchievementId());
            if (GameConfig.debugMode)
                GameConfig.logDebug("Achievement desbloqueado en el servidor: "+getAchievementDescription(context, achievement.getAchievementId()));
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(){
                @Override
                protected Void doInBackground(Void... params)
                {
                    Achievement current = RecordDao.find(context, achievement.getPlayerId(), achievement.getAchievementId(), true);
                    current.setSynced(true);
                    RecordDao.insert(context, current);
                    return null;
                }
            };
            task.execute();
            return true;
        }
        if (GameConfig.debugMode)
            GameConfig.logDebug("Achievement no desbloqueado en el servidor (no logueado): "+getAchievementDescription(context, achievement.getAchievementId()));
        return false;
    }

    /**
     * The addict counter advances for every finished game; everything else counts only against the
     * CPU. The source string is the deduplication key: counters skip it when it equals their last
     * source, and the streak step skips a call that matches the previous source and winner.
     */
    public void onGameFinished(final Context context,
                               final String source,                     //Para no contar el mismo juego dos veces
                               final GameConfig.Player winner,          //PLAYER_1 si ganó player 1, null si empató
                               final int connectedCount,                //Cantidad de fichas conectadas
                               final int moveCount,                     //Cantidad de movimientos hasta que terminó el juego
                               final String opponentId,               //Id del oponente
                               final GameConfig.OpponentType opponent,  //OpponentType.ANDROID_CPU si jugó contra la compu
                               final GameConfig.Difficulty difficulty)  //La dificultad con la que se jugó, si se jugó contra la compu
    {
        if (GameConfig.debugMode)
            GameConfig.logDebug("AchievementsManager -> onGameFinished");

        //Un jugador más que se volvió adicto al juego (si ya se había contado, no vuelve a contarse)
        incrementAchievementOnce(context, context.getString(R.string.achievement_addict), source);

        if (opponent == GameConfig.OpponentType.ANDROID_CPU)
        {
            if (winner == GameConfig.Player.PLAYER_1)
            {
                //Victoria

                //Primera victoria
                unlockAchievement(context, context.getString(R.string.achievement_first_win));

                //Se incrementa el valor de estos achievements (si ya se habían incrementado por este mismo juego, no se vuelve a incrementar)
                incrementAchievementOnce(context, context.getString(R.string.achievement_beginner), source);
                incrementAchievementOnce(context, context.getString(R.string.achievement_amateur), source);
                incrementAchievementOnce(context, context.getString(R.string.achievement_professional), source);
                incrementAchievementOnce(context, context.getString(R.string.achievement_master), source);

                if (difficulty == GameConfig.Difficulty.HARD)
                {
                    //Ganar en modo DIFICIL
                    incrementAchievementOnce(context, context.getString(R.string.achievement_i_like_hard_challenges), source);
                }
                else if (difficulty == GameConfig.Difficulty.EXTRA_HARD)
                {
                    //Ganar en modo MUY DIFICIL
                    incrementAchievementOnce(context, context.getString(R.string.achievement_i_like_very_hard_challenges), source);
                }

                //Conectar 5, 6 o 7
                if (connectedCount == 5)
                {
                    unlockAchievement(context, context.getString(R.string.achievement_gimme_five));
                }
                if (connectedCount == 6)
                {
                    unlockAchievement(context, context.getString(R.string.achievement_six_pack));
                }
                if (connectedCount == 7)
                {
                    unlockAchievement(context, context.getString(R.string.achievement_epic_win));
                }

                //Ganar en 6, 5 o 4 movimientos
                if (moveCount == 6)
                {
                    unlockAchievement(context, context.getString(R.string.achievement_fast));
                }
                if (moveCount == 5)
                {
                    unlockAchievement(context, context.getString(R.string.achievement_very_fast));
                }
                if (moveCount == 4)
                {
                    unlockAchievement(context, context.getString(R.string.achievement_fastest));
                }
            }

            // A draw arrives as a null winner; a CPU win is PLAYER_1, and any other value counts
            // as a loss for the streak.
            if (winner == null)
            {
                //Empate (si ya se había contado, no se vuelve a contar)
                incrementAchievementOnce(context, context.getString(R.string.achievement_neither_win_or_lose), source);
            }

            // Copied because lastGameId and lastWinner are overwritten at the end of this method,
            // which may happen before doInBackground runs; the task must compare against the
            // previous game, not this one.
            final String _lastGameId = lastGameId;
            final GameConfig.Player _lastWinner = lastWinner;

            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(){
                // Results passed from doInBackground to onPostExecute; they stay 0 or false when a
                // step is skipped, so no unlock fires.
                protected int streak;
                protected boolean allDifficulties;
                protected boolean allOpponents;

                {
                    streak = 0;
                    allDifficulties = false;
                    allOpponents = false;
                }
                @Override
                protected Void doInBackground(Void... params)
                {
                    Achievement achievement;

                    //Ganar 3 juegos consecutivos o 10 juegos consecutivos
                    //Solo se tienen en cuenta los juegos contra el androide
                    if (! source.equals(_lastGameId) || winner != _lastWinner)
                    {
                        //Partido distinto al anterior
                        achievement = RecordDao.find(context, getPlayerId(), context.getString(R.string.achievement_winning_streak), true);

                        // The count lives in the winning_streak record: reset to 0 on a draw or
                        // loss, raised by 1 on a win. E.g. stored 2 plus a win gives 3, unlocking
                        // the winning streak; stored 9 plus a win gives 10 for nothing can stop
                        // me.
                        streak = achievement.getIntValue(0);
                        if (winner != GameConfig.Player.PLAYER_1)
                            streak = 0;
                        else
                            ++streak;

                        if (GameConfig.debugMode)
                            GameConfig.logDebug("Victorias consecutivas: " + streak);

                        achievement.setValue(String.valueOf(streak));
                        RecordDao.insert(context, achievement);
                    }

                    // - Ganar en todas las dificultades y contra todos los oponentes
                    //Cada vez que se gana contra el androide, se cuentan la dificultad y el oponente

                    if (winner == GameConfig.Player.PLAYER_1)
                    {
                        // Won difficulties are kept as a comma-separated list of ordinals in the
                        // winner record, e.g. "0,2"; allDifficulties turns true only on the win
                        // that adds a new entry and brings the count to
                        // Difficulty.values().length.
                        if (difficulty != null)
                        {
                            achievement = RecordDao.find(context, getPlayerId(), context.getString(R.string.achievement_winner), true);
                            String difficultysWon = achievement.getValueOr("");
                            if (! difficultysWon.contains(String.valueOf(difficulty.ordinal())))
                            {
                                difficultysWon = difficultysWon + (difficultysWon.length() == 0 ? "" : ",")+String.valueOf(difficulty.ordinal());
                                achievement.setValue(difficultysWon);
                                RecordDao.insert(context, achievement);
                                allDifficulties = (difficultysWon.split(",").length == GameConfig.Difficulty.values().length);
                            }
                        }

                        achievement = RecordDao.find(context, getPlayerId(), context.getString(R.string.achievement_multiple_personality), true);
                        String opponentsWon = achievement.getValueOr("");
                        // Ids are wrapped in -- so one id cannot be found inside another, e.g.
                        // --3-- does not occur in --13--; allOpponents is set when the list length
                        // reaches SkinRegistry.getSkinCount().
                        String opponentIdEncapsulated = "--"+opponentId+"--";
                        if (! opponentsWon.contains(opponentIdEncapsulated))
                        {
                            opponentsWon = opponentsWon + (opponentsWon.length() == 0 ? "" : ",") + opponentIdEncapsulated;
                            achievement.setValue(opponentsWon);
                            RecordDao.insert(context, achievement);
                            allOpponents = (opponentsWon.split(",").length == SkinRegistry.getSkinCount());
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void params)
                {
                    // Equality fires each streak unlock on the win that reaches the count; calls
                    // for records already unlocked are ignored by unlockAchievement.
                    if (streak == 3)
                    {
                        unlockAchievement(context, context.getString(R.string.achievement_winning_streak));
                    }
                    if (streak == 10)
                    {
                        unlockAchievement(context, context.getString(R.string.achievement_nothing_can_stop_me));
                    }
                    if (allDifficulties)
                    {
                        unlockAchievement(context, context.getString(R.string.achievement_winner));
                    }
                    if (allOpponents)
                    {
                        unlockAchievement(context, context.getString(R.string.achievement_multiple_personality));
                    }
                }
            };
            task.execute();

            // Recorded after the task is queued; the copies taken above keep the task on the
            // previous values.
            lastGameId = source;
            lastWinner = winner;
        }
    }

    /**
     * Also called inside background tasks, so each task reads the id when it runs, not when it was
     * queued; --NOT_LOGGED-- marks signed-out progress and --MISSING-- a signed-in player with no
     * id.
     */
    private String getPlayerId()
    {
        if (gameHelper == null || !gameHelper.isSignedIn())
            return "--NOT_LOGGED--";

        String result = Games.Players.getCurrentPlayerId(gameHelper.getApiClient());
        if (result == null || result.length() <= 0)
            result = "--MISSING--";
        return result;
    }

    private void incrementAchievementOnce(final Context context, final String achievementId, final String source)
    {
        incrementAchievement(context, achievementId, source, 1, false);
    }

    /**
     * Adds incrementQuantity to the stored count, marks the record incremental, remembers source,
     * then triggers a send. Unlocked records are left alone, and a non-null source equal to the
     * record's last source is skipped, while a null source always counts. Only the last source is
     * kept, so sources A, B, A count three times.
     */
    private void incrementAchievement(final Context context, final String achievementId, final String source, final int incrementQuantity, final boolean forceUnlock)
    {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected Boolean doInBackground(Void... voids)
            {
                boolean pendingChanges = false;
                Achievement achievement = RecordDao.find(context, getPlayerId(), achievementId, true);
                if (! achievement.isUnlocked()) //Si ya fue desbloqueado no se cuenta más
                {
                    if (source == null || ! source.equals(achievement.getLastSource()))
                    {
                        if (GameConfig.debugMode)
                            GameConfig.logDebug("AchievementsManager -> incrementAchievement: " + getAchievementDescription(context, achievementId));

                        // getIntValue(0) treats a missing value as 0, so the first increment of 1
                        // stores "1".
                        achievement.setValue(String.valueOf(achievement.getIntValue(0) + incrementQuantity));
                        achievement.setIncremental(true);
                        achievement.setLastSource(source);

                        // Even when unlocked here, the record is still sent as an increment
                        // because it is marked incremental, and incrementOnServer then marks it
                        // synced.
                        if (forceUnlock)
                            achievement.setUnlocked(true);

                        RecordDao.insert(context, achievement);

                        pendingChanges = true;
                    }
                }
                return pendingChanges;
            }

            @Override
            protected void onPostExecute(Boolean pendingChanges)
            {
                if (pendingChanges.booleanValue())
                    sendPendingAchievements(context);
            }
        };

        task.execute();
    }

    /**
     * Sends the accumulated count as a delta, then takes that count off the stored value so it is
     * not sent again. The record is marked synced only if the sent copy was unlocked.
     */
    private boolean incrementOnServer(final Context context, final Achievement achievement)
    {
        // Signed out, nothing is sent or changed and false is returned.
        if (! "--NOT_LOGGED--".equals(getPlayerId()))
        {
            int incrementValue = achievement.getIntValue(0);
            Games.Achievements.increment(gameHelper.getApiClient(), achievement.getAchievementId(), incrementValue);
            if (GameConfig.debugMode)
                GameConfig.logDebug("Achievement incrementado en el servidor: "+getAchievementDescription(context, achievement.getAchievementId()) + " en " + incrementValue);

            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(){
                @Override
                protected Void doInBackground(Void... params)
                {
                    Achievement current = RecordDao.find(context, achievement.getPlayerId(), achievement.getAchievementId(), true);
                    // The reloaded value keeps increments stored while the server call was made:
                    // with 3 sent and the stored value since grown to 4, 1 is left for the next
                    // pass.
                    current.setValue(String.valueOf(current.getIntValue(0) - incrementValue));
                    // Tests the unlocked flag of the copy that was sent, not of the reloaded
                    // record.
                    if(achievement.isUnlocked())
                        current.setSynced(true);
                    RecordDao.insert(context, current);
                    return null;
                }
            };
            task.execute();
            return true;
        }
        if (GameConfig.debugMode)
            GameConfig.logDebug("Achievement no incrementado en el servidor (no logueado): "+getAchievementDescription(context, achievement.getAchievementId()));
        return false;
    }

    /**
     * Maps an achievement id to its text resource for logs and the unlock toast by comparing with
     * each id string in turn; an id not listed returns ??.
     */
    private String getAchievementDescription(Context context, String achievementId)
    {
        if (context.getString(R.string.achievement_addict).equals(achievementId))
            return context.getString(R.string.achievement_addict_text);

        if (context.getString(R.string.achievement_amateur).equals(achievementId))
            return context.getString(R.string.achievement_amateur_text);

        if (context.getString(R.string.achievement_neither_win_or_lose).equals(achievementId))
            return context.getString(R.string.achievement_neither_win_or_lose_text);

        if (context.getString(R.string.achievement_beginner).equals(achievementId))
            return context.getString(R.string.achievement_beginner_text);

        if (context.getString(R.string.achievement_epic_win).equals(achievementId))
            return context.getString(R.string.achievement_epic_win_text);

        if (context.getString(R.string.achievement_fast).equals(achievementId))
            return context.getString(R.string.achievement_fast_text);

        if (context.getString(R.string.achievement_very_fast).equals(achievementId))
            return context.getString(R.string.achievement_very_fast_text);

        if (context.getString(R.string.achievement_fastest).equals(achievementId))
            return context.getString(R.string.achievement_fastest_text);

        if (context.getString(R.string.achievement_first_win).equals(achievementId))
            return context.getString(R.string.achievement_first_win_text);

        if (context.getString(R.string.achievement_gimme_five).equals(achievementId))
            return context.getString(R.string.achievement_gimme_five_text);

        if (context.getString(R.string.achievement_master).equals(achievementId))
            return context.getString(R.string.achievement_master_text);

        if (context.getString(R.string.achievement_i_like_hard_challenges).equals(achievementId))
            return context.getString(R.string.achievement_i_like_hard_challenges_text);

        if (context.getString(R.string.achievement_i_like_very_hard_challenges).equals(achievementId))
            return context.getString(R.string.achievement_i_like_very_hard_challenges_text);

        if (context.getString(R.string.achievement_multiple_personality).equals(achievementId))
            return context.getString(R.string.achievement_multiple_personality_text);

        if (context.getString(R.string.achievement_nothing_can_stop_me).equals(achievementId))
            return context.getString(R.string.achievement_nothing_can_stop_me_text);

        if (context.getString(R.string.achievement_professional).equals(achievementId))
            return context.getString(R.string.achievement_professional_text);

        if (context.getString(R.string.achievement_six_pack).equals(achievementId))
            return context.getString(R.string.achievement_six_pack_text);

        if (context.getString(R.string.achievement_winner).equals(achievementId))
            return context.getString(R.string.achievement_winner_text);

        if (context.getString(R.string.achievement_winning_streak).equals(achievementId))
            return context.getString(R.string.achievement_winning_streak_text);

        return "??";
    }
}
