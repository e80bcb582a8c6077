// Stand-in for the BoomMenu library's piece placings (not served here): each names how many
// buttons the menu holds.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_2_2(2);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    /**
     * The number of buttons.
     */
    public int a() {
        return pieceNumber;
    }
}
