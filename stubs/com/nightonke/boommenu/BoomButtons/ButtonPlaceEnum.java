// Stand-in for the BoomMenu library's button placings (not served here): two simple circle
// buttons side by side.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_2_2
}
