/*
 * Hands out values from static queues so that each round uses all its entries before any repeats.
 * Each accessor creates its list on first use and refills it when empty, then removes and returns
 * the head. The lists are static, so every caller in the process shares the same rounds, and
 * access is not synchronized.
 */
package com.calbetor;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomUtil {
    private static List<Integer> nextImageShuffle;

    private static List<Point> randomList4splittMask4all;

    private static List<Integer> nextSong4merge;

    public static Integer nextSong4merge(){
        if(nextSong4merge == null){
            nextSong4merge = new ArrayList<>();
        }

        // A refill adds eight entries, four of each of two raw sounds, so a round of eight plays
        // each sound exactly four times in random order.
        if(nextSong4merge.isEmpty()){
            for(int i=0; i<4 ; i++) {
                nextSong4merge.add(com.talsara.lib.resources.R.raw.merge_acc_a);
                nextSong4merge.add(com.talsara.lib.resources.R.raw.merge_acc_e);

            }

            Collections.shuffle(nextSong4merge);
        }

        Integer nextSong = nextSong4merge.get(0);
        nextSong4merge.remove(0);
        return nextSong;
    }

    public static Point nextRandomPuzzleSplittCount(){
        return nextRandomPuzzleSplittMaskAll();
    }

    private static Point nextRandomPuzzleSplittMaskAll(){
        if(randomList4splittMask4all == null){
            randomList4splittMask4all = new ArrayList<>();
        }

        // A refill queues 15 points in a fixed group order: two (1,2), three (1,3), five (2,2) and
        // five (3,3). Shuffling only inside groups of equal points, and never across groups,
        // leaves that sequence unchanged every round.
        if(randomList4splittMask4all.isEmpty()){
            List<Point> list_1_2 = new ArrayList<>();
            list_1_2.add(new Point(1, 2));
            list_1_2.add(new Point(1, 2));
            Collections.shuffle(list_1_2);
            randomList4splittMask4all.addAll(list_1_2);

            List<Point> list_1_3 = new ArrayList<>();
            list_1_3.add(new Point(1, 3));
            list_1_3.add(new Point(1, 3));
            list_1_3.add(new Point(1, 3));
            Collections.shuffle(list_1_3);
            randomList4splittMask4all.addAll(list_1_3);


            for(int i=2; i<4 ; i++) {
                randomList4splittMask4all.add(new Point(i, i));
                randomList4splittMask4all.add(new Point(i, i));
                randomList4splittMask4all.add(new Point(i, i));
                randomList4splittMask4all.add(new Point(i, i));
                randomList4splittMask4all.add(new Point(i, i));
            }

        }

        Point nextMask = randomList4splittMask4all.get(0);
        randomList4splittMask4all.remove(0);
        return nextMask;
    }

    public static int getNextRandom(int avoid, int max) {
        if(nextImageShuffle == null){
            nextImageShuffle = new ArrayList<>();
        }

        // avoid and max matter only when the queue is refilled. avoid 2 with max 5 queues
        // {0,1,3,4}, and later calls with other arguments drain those values first. If max is 0,
        // or max is 1 with avoid 0, the queue stays empty and get(0) throws
        // IndexOutOfBoundsException.
        if(nextImageShuffle.isEmpty()){
            for(int i=0; i<max ; i++) {
                if(avoid == i)
                    continue;

                nextImageShuffle.add(i);
            }

            Collections.shuffle(nextImageShuffle);
        }

        int result = nextImageShuffle.get(0);

        nextImageShuffle.remove(0);

        return result;
    }
}
