/*
 * Builds a per-install device identifier from a DRM property plus the app's package name. It also
 * reads and clears session values kept in SecurePrefs, under keys taken from the strings table.
 * The static initializer fills strings before any method runs, and every lookup below, such as
 * strings[31], depends on it. makeDeviceId needs only a Context, and the three pref helpers hand
 * all storage and key hashing to SecurePrefs.
 */
package app.net;

import android.content.Context;
import android.media.MediaDrm;
import android.util.Base64;

import app.tasks.StringDecoder;

import java.util.UUID;

public final class DeviceIds {

    public static int flag;
    /**
     * Lookup table of 46 entries read by index in the methods below.
     */
    public static final String[] strings;
    public static boolean enabled;

    static {
        String[] tokens = new String[46];
        // Every slot starts as an empty string, so a slot the loop never fills yields "" rather
        // than null.
        java.util.Arrays.fill(tokens, "");
        int storeIdx = 0;
        String blob = "";
        // limit is the length of the current blob, width is the length of its first field, and
        // cursor is the index just before that field.
        int limit = 375;
        int width = 19;
        int cursor = -1;
        boolean secondPart = false;

        // Fields sit back to back; the char after each field holds the next field's length.
        while (!blob.isEmpty()) {
            int start = cursor + 1;
            char[] chars = blob.substring(start, start + width).toCharArray();
            int step = 0;
            do {
                // Each char is XORed with a key that cycles every seven positions; for example,
                // char 8 uses xorKey(1).
                chars[step] = (char) (chars[step] ^ xorKey(step % 7));
                step++;
            } while (step < chars.length);

            tokens[storeIdx++] = StringDecoder.decode(chars);
            // cursor now sits on the char after the field; if that is still inside the blob, its
            // char code is the next field's width.
            cursor = start + width;
            if (cursor < limit) {
                width = blob.charAt(cursor);
                continue;
            }
            if (secondPart) {
                break;
            }
            // When the first blob ends, the loop restarts once on a second blob with its own limit
            // and first width, and secondPart stops it after that pass.
            blob = "";
            limit = 7;
            width = 3;
            cursor = -1;
            secondPart = true;
        }

        strings = tokens;
        enabled = false;
    }

    /**
     * phase is always step % 7, so only cases 0 to 6 are ever reached.
     */
    private static int xorKey(int phase) {
        switch (phase) {
            case 0:
                return 52;
            case 1:
                return 77;
            case 2:
                return 36;
            case 3:
                return 26;
            case 4:
                return 98;
            case 5:
                return 75;
            case 6:
                return 37;
            default:
                return 0;
        }
    }

    // Tries several DRM schemes in turn and falls back to the package name alone.
    public static String makeDeviceId(Context context) {
        String packageName = context.getPackageName();
        // These bytes use the platform default charset and are appended to every DRM-derived id;
        // they are also the only input of the final fallback.
        byte[] packageBytes = packageName.getBytes();
        try {
            // Each attempt opens a MediaDrm for one scheme UUID; if construction or the property
            // read throws, control drops to the next nested catch.
            MediaDrm drm = new MediaDrm(
                    new UUID(-1301668207276963122L, -6645017420763422227L));
            byte[] val_str = drm.getPropertyByteArray(strings[31]);
            // The first scheme decodes the property bytes with the charset named by strings[13],
            // while the later ones use strings[4].
            String deviceId = new String(val_str, strings[13])
                    + new String(packageBytes, strings[4]);
            // Flag 2 is Base64.NO_WRAP, so the id contains no line breaks.
            return Base64.encodeToString(deviceId.getBytes(strings[4]), 2);
        } catch (Exception e) {
            try {
                MediaDrm drm = new MediaDrm(
                        new UUID(-1186680826959645954L, -5988876978535335093L));
                byte[] val_str = drm.getPropertyByteArray(strings[11]);
                String deviceId = new String(val_str, strings[4])
                        + new String(packageBytes, strings[4]);
                return Base64.encodeToString(deviceId.getBytes(strings[4]), 2);
            } catch (Exception e2) {
                try {
                    MediaDrm drm = new MediaDrm(
                            new UUID(-2129748144642739255L, 8654423357094679310L));
                    byte[] val_str = drm.getPropertyByteArray(strings[11]);
                    String deviceId = new String(val_str, strings[4])
                            + new String(packageBytes, strings[4]);
                    return Base64.encodeToString(deviceId.getBytes(strings[4]), 2);
                } catch (Exception e3) {
                    try {
                        MediaDrm drm = new MediaDrm(
                                new UUID(-7348484286925749626L, -6083546864340672619L));
                        byte[] val_str = drm.getPropertyByteArray(strings[11]);
                        String deviceId = new String(val_str, strings[4])
                                + new String(packageBytes, strings[4]);
                        return Base64.encodeToString(deviceId.getBytes(strings[4]), 2);
                    } catch (Exception e4) {
                        // Last resort: the id is just the encoded package name, so it is the same
                        // on every device.
                        byte[] val_str = packageBytes;
                        return Base64.encodeToString(val_str, 2);
                    }
                }
            }
        }
    }

    public static String getSavedToken(Context context) {
        return SecurePrefs.getPref(context, strings[10]);
    }

    public static void clearSession(Context context) {
        // Both removals do nothing when SecurePrefs finds no stored token.
        SecurePrefs.removePref(context, strings[22]);
        SecurePrefs.removePref(context, strings[33]);
    }

    public static String getSavedTokenOrDefault(Context context) {
        // SecurePrefs.getPref returns null both when nothing is stored and when reading fails, and
        // either case yields strings[26].
        String token = SecurePrefs.getPref(context, strings[8]);
        return token == null ? strings[26] : token;
    }
}
