// Stand-in for the ayeT-Studios publisher SDK (not served): the balance the callbacks carry (the app reads none of it).
package com.ayetstudios.publishersdk.messages;

public class SdkUserBalance {
}
