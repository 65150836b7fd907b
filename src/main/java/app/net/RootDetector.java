/*
 * Decides whether the device matches listed markers. isRooted returns true at the first stage that
 * matches: an installed package from rootPackages, either of two file names in any of
 * rootDirectories, the two command-output parsers, or a substring of Build.TAGS. If none matches,
 * checkCommandOutput decides. hasFlaggedInterface separately checks the names of active network
 * interfaces. Every string the checks use comes from the strings table, which the closing static
 * block fills before it builds the three arrays from it.
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;

import app.tasks.StringDecoder;

/**
 * Device checks based on installed packages, files in listed directories,
 * the output of shell commands and the build tags.
 */
public final class RootDetector {

    public static final String[] rootPackages;

    public static final String[] rootDirectories;

    public static final String[] flaggedNames;

    /**
     * Returns true if any of the checks matches.
     */
    public static boolean isRooted(Context context) {
        // A package counts as present when getPackageInfo returns without NameNotFoundException;
        // the loop keeps checking the remaining names after a hit.
        ArrayList<String> packages = new ArrayList<>(Arrays.asList(rootPackages));
        PackageManager pm = context.getPackageManager();
        boolean found = false;
        for (String pkg : packages) {
            try {
                pm.getPackageInfo(pkg, 0);
                found = true;
            } catch (PackageManager.NameNotFoundException ignored) {}
        }
        if (found) return true;

        // Both directory passes reuse found, which is still false here because each earlier hit
        // has already returned.
        final String fileName = strings[1];
        for (String dir : rootDirectories) {
            if (new File(dir, fileName).exists()) found = true;
        }
        if (found) return true;

        for (String dir : rootDirectories) {
            if (new File(dir, strings[2]).exists()) found = true;
        }
        if (found) return true;

        if (checkCommandLines() || checkCommandColumns()) return true;

        String tags = Build.TAGS;
        if (tags != null && tags.contains(strings[37])) return true;

        return checkCommandOutput();
    }

    public static boolean checkCommandLines() {
        // A line is a hit when it contains a key and also the value stored for that key.
        HashMap<String, String> markers = new HashMap<>();
        markers.put(strings[43], "");
        markers.put(strings[29], "");

        String[] lines = null;
        try {
            InputStream in = Runtime.getRuntime().exec(strings[26]).getInputStream();
            if (in != null) {
                // The Scanner returns everything up to the first delimiter match as one token,
                // which is then split on newlines; an exec failure or empty output leaves lines
                // null, and the method returns false.
                Scanner sc = new Scanner(in).useDelimiter(strings[23]);
                lines = sc.next().split("\n");
            }
        } catch (IOException | NoSuchElementException ignored) {}

        if (lines == null) return false;

        boolean detected = false;
        for (String line : lines) {
            for (String key : markers.keySet()) {
                if (line.contains(key) && line.contains("" + markers.get(key) + "")) {
                    detected = true;
                }
            }
        }
        return detected;
    }

    public static boolean checkCommandColumns() {
        String[] lines = null;
        try {
            InputStream in = Runtime.getRuntime().exec(strings[34]).getInputStream();
            if (in != null) {
                Scanner sc = new Scanner(in).useDelimiter(strings[35]);
                lines = sc.next().split("\n");
            }
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        }

        if (lines == null) return false;

        boolean detected = false;
        for (String line : lines) {
            // Lines are split on single spaces and need four fields; e.g. "a b c d" gives name b
            // and flags d. A match needs b to equal a flaggedNames entry, ignoring case, and d to
            // contain strings[12].
            String[] parts = line.split(" ");
            if (parts.length < 4) continue;
            String name = parts[1];
            String flags = parts[3];
            for (String listed : flaggedNames) {
                if (name.equalsIgnoreCase(listed)) {
                    // split("") breaks the field into one-character strings; the break leaves only
                    // this loop, so later lines are still scanned.
                    for (String f : flags.split("")) {
                        if (f.equalsIgnoreCase(strings[12])) {
                            detected = true;
                            break;
                        }
                    }
                }
            }
        }
        return detected;
    }

    /**
     * Runs a command and reports whether it printed at least one line.
     */
    public static boolean checkCommandOutput() {
        Process process = null;
        try {
            // The array form passes strings[48] as the single argument to strings[31], with no
            // shell parsing.
            process = Runtime.getRuntime().exec(new String[]{ strings[31], strings[48] });
            BufferedReader in = new BufferedReader(
                new InputStreamReader(process.getInputStream()));
            // Only the first line matters; any Throwable counts as no output.
            return in.readLine() != null;
        } catch (Throwable e) {
            return false;
        } finally {
            // destroy runs on every path once the process has started, whether a line was read or
            // an exception was thrown.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Returns true if one of two listed network interfaces is up.
     */
    public static boolean hasFlaggedInterface() {
        ArrayList<String> activeIfaces = new ArrayList<>();
        try {
            for (NetworkInterface iface :
                    Collections.list(NetworkInterface.getNetworkInterfaces())) {
                try {
                    if (iface.isUp()) activeIfaces.add(iface.getName());
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception ignored) {}

        try {
            return activeIfaces.contains(strings[32])
                || activeIfaces.contains(strings[41]);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Prefilled with empty strings, so slots the decoder never reaches read as "" rather than
     * null.
     */
    public static final String[] strings = new String[50];

    // Each entry is a length-prefixed chunk of the encoded data, XOR-ed with a 7-char key
    static {
        String s = "";
        int limit = 754;
        int pos = -1;
        char chunkLength = 6;
        int count = 0;
        boolean secondPart = false;
        java.util.Arrays.fill(strings, "");
        // start is pos + 1, so the first chunk begins at offset 0. Each chunk is chunkLength chars
        // long, and the char right after it holds the next chunk's length as its code value; e.g.
        // code 6 makes the next chunk six chars long.
        while (!s.isEmpty()) {
            int start = pos + 1;
            char[] chars = s.substring(start, start + chunkLength).toCharArray();
            int a = 0;
            do {
                char d = 55;
                switch (a % 7) {
                    case 0:
                        d = 1;
                        break;

                    case 1:
                        d = 115;
                        break;

                    case 2:
                        d = 58;
                        break;

                    case 3:
                        d = 86;
                        break;

                    case 4:
                        d = 8;
                        break;

                    case 5:
                        d = 100;
                        break;
                }
                chars[a] = (char) (chars[a] ^ d);
                a++;
            } while (chars.length > a);
            // count rises once per chunk, so chunk order fixes each string's index, and at most 50
            // chunks fit.
            strings[count++] = StringDecoder.decode(chars);
            pos = start + chunkLength;
            if (pos < limit) {
                chunkLength = s.charAt(pos);
                continue;
            }
            // After the first part ends, decoding restarts on a second source with limit 8 and
            // first length 2; when that part also reaches its limit, secondPart is already true
            // and the loop breaks.
            if (secondPart) {
                break;
            }
            secondPart = true;
            s = "";
            limit = 8;
            pos = -1;
            chunkLength = 2;
        }

        // These arrays pick table entries by index, so they must be built after the loop above.
        rootPackages = new String[]{
            strings[46], strings[9], strings[3], strings[42], strings[38], strings[18], 
            strings[28], strings[20], strings[8], strings[15], strings[10], strings[19], 
            strings[24], strings[11], strings[25]
        };

        rootDirectories = new String[]{strings[7], strings[27], strings[36], strings[0], strings[39], strings[13], strings[45], strings[30], strings[16], strings[21], strings[33], strings[17], strings[49], strings[5]};

        flaggedNames = new String[]{strings[4], strings[14], strings[47], strings[44], strings[22], strings[40], strings[6]};
    }
}
