// Stand-in for the BoomMenu library's simple circle button (not served here): its builder keeps
// the button's image and click listener.
package com.nightonke.boommenu.BoomButtons;

public class SimpleCircleButton {

    public static class Builder {

        public int imageRes;
        public OnBMClickListener clickListener;

        public Builder b(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            this.clickListener = listener;
            return this;
        }
    }
}
