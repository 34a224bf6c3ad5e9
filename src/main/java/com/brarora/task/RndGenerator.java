/*
 * Supplies a random integer from the inclusive range given at construction. It builds every value
 * from min to max, shuffles them and returns the first one.
 */
package com.brarora.task;

import androidx.core.util.Supplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RndGenerator implements Supplier<Integer> {
    final int minNumber;
    final int maxNumber;

    public RndGenerator(int min, int max){
        this.minNumber = min;
        this.maxNumber = max;
    }

    public Integer get(){
        int result = 0;

        // An inverted range returns 0, even when 0 lies outside both bounds.
        if(maxNumber < minNumber)
            return result;

        List<Integer> fullList = new ArrayList<>();

        if(fullList.isEmpty()){
            for(int i=minNumber; i<=maxNumber ; i++ )
               fullList.add(i);

            Collections.shuffle(fullList);
        }

        result = fullList.get(0);

        return result;
    }
}
