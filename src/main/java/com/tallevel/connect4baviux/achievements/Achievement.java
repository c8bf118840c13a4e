/*
 * Holds one player's progress on one achievement (unlocked and synced flags, a string value, and
 * the last counted source). It converts each stored field to and from encrypted strings with
 * CryptoUtil, using a key derived from the achievement id. The load methods turn a stored string
 * back into a field and fall back to false or null when decryption or parsing throws. The encrypt
 * methods produce the strings for storage; playerId, achievementId and lastSource are not
 * encrypted here.
 */
package com.tallevel.connect4baviux.achievements;

import android.content.Context;

import com.tallevel.connect4baviux.CryptoUtil;

public class Achievement
{
    protected boolean unlocked;
    /**
     * Set once the server has been told; AchievementsManager combines it with unlocked and
     * incremental to decide whether the record still has to be sent.
     */
    protected boolean synced;
    /**
     * Free-form text: a decimal count for incremental achievements, or the comma-separated lists
     * AchievementsManager keeps; null means not set.
     */
    protected String value;
    /**
     * Id of the last source counted, compared by AchievementsManager so a second increment from
     * the same source is skipped.
     */
    protected String lastSource;
    protected boolean incremental;
    protected String playerId;
    protected String achievementId;
    /**
     * Built in the constructor from achievementId.hashCode(), which Java defines identically on
     * every run, so values saved earlier decrypt again after a restart.
     */
    protected String key;

    public Achievement (String playerId, String achievementId)
    {
        this.playerId = playerId;
        this.achievementId = achievementId;
        lastSource = null;
        unlocked = false;
        synced = false;
        value = null;
        incremental = false;
        //Clave para cifrar los valores guardados
        key = String.valueOf(achievementId.hashCode());
    }

    public String getPlayerId()
    {
        return playerId;
    }

    public void setPlayerId(String playerId)
    {
        this.playerId = playerId;
    }

    public String getAchievementId()
    {
        return achievementId;
    }

    public void setLastSource(String lastSource)
    {
        this.lastSource = lastSource;
    }

    public boolean isUnlocked()
    {
        return unlocked;
    }

    public boolean isSynced()
    {
        return synced;
    }

    public void setIncremental(boolean incremental)
    {
        this.incremental = incremental;
    }

    public String getLastSource()
    {
        return lastSource;
    }

    public void loadUnlocked (Context context, String unlockedString)
    {
        try
        {
            // A failed decryption lands in the catch and leaves false; decrypted text other than
            // "true", ignoring case, also parses to false.
            unlocked = Boolean.parseBoolean(CryptoUtil.decrypt(context, unlockedString, key, 1));
        }
        catch (Exception ex)
        {
            unlocked = false;
        }
    }

    public void loadSynced (Context context, String syncedString)
    {
        try
        {
            synced = Boolean.parseBoolean(CryptoUtil.decrypt(context, syncedString, key, 1));
        }
        catch (Exception ex)
        {
            synced = false;
        }
    }

    public void loadValue (Context context, String valueString)
    {
        try
        {
            // A null stored value stays null without any decryption attempt.
            if (valueString == null)
                value = null;
            else
            {
                value = CryptoUtil.decrypt(context, valueString, key, 1);
            }
        }
        catch (Exception ex)
        {
            value = null;
        }
    }

    public void setUnlocked(boolean unlocked)
    {
        this.unlocked = unlocked;
    }

    public void loadIncremental (Context context, String incrementalString)
    {
        try
        {
            incremental = Boolean.parseBoolean(CryptoUtil.decrypt(context, incrementalString, key, 1));
        }
        catch (Exception ex)
        {
            incremental = false;
        }
    }

    public String encryptUnlocked(Context context)
    {
        try
        {
            return CryptoUtil.encrypt(context, String.valueOf(unlocked), key, 1);
        }
        catch (Exception ex)
        {
            // Returns the readable marker #ERROR instead of throwing, so callers always get a
            // string.
            return "#ERROR";
        }
    }

    public String encryptSynced(Context context)
    {
        try
        {
            return CryptoUtil.encrypt(context, String.valueOf(synced), key, 1);
        }
        catch (Exception ex)
        {
            return "#ERROR";
        }
    }

    public String getValueOr (String defaultValue)
    {
        return value != null ? value : defaultValue;
    }

    public void setSynced(boolean synced)
    {
        this.synced = synced;
    }

    public boolean isIncremental()
    {
        return incremental;
    }

    public String encryptValue (Context context)
    {
        // A null value encrypts to null, matching loadValue, which maps a null stored string back
        // to null.
        if (value == null)
            return null;
        try
        {
            return CryptoUtil.encrypt(context, value, key, 1);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public String encryptIncremental (Context context)
    {
        try
        {
            return CryptoUtil.encrypt(context, String.valueOf(incremental), key, 1);
        }
        catch (Exception ex)
        {
            return "#ERROR";
        }
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public int getIntValue(int defaultValue)
    {
        try
        {
            // Integer.parseInt(null) throws NumberFormatException, so an unset value also yields
            // the default; e.g. "7" gives 7, while null or "0,2" gives defaultValue.
            return Integer.parseInt(value);
        }
        catch (NumberFormatException ex)
        {
            return defaultValue;
        }
    }
}
