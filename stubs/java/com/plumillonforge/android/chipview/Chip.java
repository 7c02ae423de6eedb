// Stand-in for the ChipView widget library (not served by a registry here): one chip's data.
package com.plumillonforge.android.chipview;

public interface Chip {
    String getText();
}
