/*
 * Builds count-plus-unit strings for the countdown, taking the unit words from the messages config
 * in three plural forms.
 */
package net.calvotra.delayedshutdown.utils;

public class TimeUnitFormatter {

    public static String formatSeconds(int seconds) {
        // All three keys are looked up on every call, so a missing key is logged again each time.
        return formatTime(seconds,
                MessagesUtil.__("seconds-singular"),
                MessagesUtil.__("seconds-plural1"),
                MessagesUtil.__("seconds-plural2"));
    }

    public static String formatMinutes(int minutes) {
        return formatTime(minutes,
                MessagesUtil.__("minutes-singular"),
                MessagesUtil.__("minutes-plural1"),
                MessagesUtil.__("minutes-plural2"));
    }

    // Picks one of three plural forms: ends in 1 (not 11), ends in 2-4 (not 12-14), everything else
    public static String formatTime(int number, String singular, String plural1, String plural2) {
        // For example, 21 gives singular, 22 gives plural1, and 12 and 25 give plural2. Negative
        // numbers have negative remainders, so they always take plural2.
        if ((number % 10 == 1) && (number % 100 != 11)) {
            return  number  + " " + singular;
        } else if ((number % 10 >= 2 && number % 10 <= 4) && !(number % 100 >= 12 && number % 100 <= 14)) {
            return  number  + " " + plural1;
        } else {
            return  number  + " " + plural2;
        }
    }
}
