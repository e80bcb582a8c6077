// Stand-in for the BoomMenu library's button kinds (not served here): only simple circle buttons.
package com.nightonke.boommenu;

public enum ButtonEnum {
    SimpleCircle
}
