// Stand-in for the BoomMenu library's BoomMenuButton (not served here): a "Menu" button that,
// tapped, shows one image button per added builder under it; tapping button i calls that
// builder's listener with i and hides the buttons again.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a "Menu" label whose tap adds a column of image buttons, one per added builder, or
 * removes them if shown; unlike BoomMenu, nothing animates, and the piece and button placings
 * change nothing drawn.
 */
public class BoomMenuButton extends LinearLayout {

    private final List<SimpleCircleButton.Builder> builders = new ArrayList<>();
    private PiecePlaceEnum piecePlaceEnum;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.parseColor("#FF4081"));
        TextView label = new TextView(context);
        label.setText("Menu");
        label.setTextColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        addView(label);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getChildCount() > 1) {
                    hideButtons();
                } else {
                    showButtons();
                }
            }
        });
    }

    private void showButtons() {
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final SimpleCircleButton.Builder builder = builders.get(i);
            ImageView button = new ImageView(getContext());
            button.setImageResource(builder.imageRes);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.clickListener != null) {
                        builder.clickListener.onBoomButtonClick(index);
                    }
                    hideButtons();
                }
            });
            addView(button);
        }
    }

    private void hideButtons() {
        removeViews(1, getChildCount() - 1);
    }

    public void setButtonEnum(ButtonEnum buttonEnum) {
        // Simple circle buttons are the only kind stood in.
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        // Buttons always stand in a column under the menu button.
    }

    public void addBuilder(SimpleCircleButton.Builder builder) {
        builders.add(builder);
    }
}
