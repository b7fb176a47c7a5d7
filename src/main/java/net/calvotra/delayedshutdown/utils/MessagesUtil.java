/*
 * Looks up player-facing text by key from the messages config, logging an error and returning the
 * key itself when the config or the key is missing.
 */
package net.calvotra.delayedshutdown.utils;

import net.calvotra.delayedshutdown.DelayedShutdownPlugin;
import net.calvotra.delayedshutdown.config.ConfigManager;
import net.calvotra.delayedshutdown.config.data.MessagesConfig;

public class MessagesUtil {

    public static String __(String key){
        MessagesConfig messagesConfig = ConfigManager.getInstance().getMessagesConfig();
        if(messagesConfig == null){
            DelayedShutdownPlugin.instance.getLogger().severe("No messages config found!");
            return key;
        }
        String message = messagesConfig.getString(key);
        // Returning the key means callers never receive null, so a missing unit word shows up as,
        // for example, "3 seconds-plural1".
        if(message == null){
            DelayedShutdownPlugin.instance.getLogger().severe("No message with key " + key + " found!");
            return key;
        }
        return message;
    }

}
