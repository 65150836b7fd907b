/*
 * Builds the constant baseUrl once, at class initialization, by XOR-ing each char of an encoded
 * literal with a key chosen by its index modulo 7 and passing the result to StringDecoder.decode.
 */
package app.net;

import app.tasks.StringDecoder;

public final class AdHelper {

    static {
        char[] chars = "".toCharArray();
        int a = 0;
        while (chars.length > a) {
            char c = chars[a];
            // Remainder 6 keeps this default because the switch covers only 0 to 5; e.g. index 13
            // gives 13 % 7 = 6, so that char is XOR-ed with 126.
            char d = 126;
            switch (a % 7) {
                case 0:
                    d = 92;
                    break;

                case 1:
                    d = 76;
                    break;

                case 2:
                    d = 67;
                    break;

                case 3:
                    d = 28;
                    break;

                case 4:
                    d = 16;
                    break;

                case 5:
                    d = 120;
                    break;
            }
            chars[a] = (char) (c ^ d);
            a++;
        }
        baseUrl = StringDecoder.decode(chars);
    }

    public static final String baseUrl;
}
