/*
 * Maps each number from 1 to 9 to the drawable of that digit, for use as an androidx Function.
 */
package com.brarora.resources;

import androidx.arch.core.util.Function;

public class ImageResourceIdForNumberResolver  implements Function<Integer,Integer> {
    @Override
    public Integer apply(Integer number) {
        switch (number) {
            case 1: {
                return R.drawable.digit_01;
            }
            case 2: {
                return R.drawable.digit_02;
            }
            case 3: {
                return R.drawable.digit_03;
            }
            case 4: {
                return R.drawable.digit_04;
            }
            case 5: {
                return R.drawable.digit_05;
            }
            case 6: {
                return R.drawable.digit_06;
            }
            case 7: {
                return R.drawable.digit_07;
            }
            case 8: {
                return R.drawable.digit_08;
            }
            case 9: {
                return R.drawable.digit_09;
            }
            // Values outside 1 to 9, such as 0 or 12, fall back to the drawable for digit one.
            default:{
                return R.drawable.digit_01;
            }
        }
    }
}
