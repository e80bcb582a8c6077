// Stand-in for the BoomMenu library's click callback (not served here).
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
