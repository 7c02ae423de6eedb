// Stand-in for the ChipView widget library (not served by a registry here): told of a tap on a chip.
package com.plumillonforge.android.chipview;

public interface OnChipClickListener {
    void onChipClick(Chip chip);
}
