/*
 * Holds nothing but data: a long series of int index constants, then int arrays whose entries are
 * listed in strictly ascending order with no repeats, several of which share values with one
 * another. No field refers to another, so nothing here records which array a given index constant
 * belongs with. An index is usable only when it is below the length of the array it is applied to.
 * Each index constant is static final and set from a literal, which makes it a compile-time
 * constant that Java copies into every class reading it, so a changed value reaches such a class
 * only after that class is recompiled. The arrays, by contrast, are read through their fields at
 * run time.
 */
package resources;

/**
 * Attribute id arrays for styled views, and the indices of single attributes within them.
 */
public final class ResourceIds {
    /**
     * Each index constant is a plain int with no link to any array, so nothing checks it against
     * an array length. Within one digit suffix the values mostly climb by one per letter and then
     * restart. That is why names repeat values (indexA2, indexA5 and indexA7 are all 3): an equal
     * value under another name does not imply the same array or slot. In the A row, digits 0
     * through 7 start at 1, 9, 3, 11, 8, 3, 14 and 3.
     */
    public static final int indexA0 = 1;
    public static final int indexA1 = 9;
    public static final int indexA2 = 3;
    public static final int indexA3 = 11;
    public static final int indexA4 = 8;
    public static final int indexA5 = 3;
    public static final int indexA6 = 14;
    public static final int indexA7 = 3;
    /**
     * Each B name is its A namesake plus one, and each C name is that value plus two, e.g. indexA6
     * = 14, indexB6 = 15, indexC6 = 16.
     */
    public static final int indexB0 = 2;
    public static final int indexB1 = 10;
    public static final int indexB2 = 4;
    public static final int indexB3 = 12;
    public static final int indexB4 = 9;
    public static final int indexB5 = 4;
    public static final int indexB6 = 15;
    public static final int indexB7 = 4;
    public static final int indexC0 = 3;
    public static final int indexC1 = 11;
    public static final int indexC2 = 5;
    public static final int indexC3 = 13;
    public static final int indexC4 = 10;
    public static final int indexC5 = 5;
    public static final int indexC6 = 16;
    public static final int indexC7 = 5;
    /**
     * Names with no digit form their own series: indexD through indexK hold 0 through 7, there is
     * no indexL, and indexM restarts at 0 and climbs to indexZ = 13.
     */
    public static final int indexD = 0;
    public static final int indexD0 = 4;
    public static final int indexD1 = 12;
    public static final int indexD2 = 6;
    public static final int indexD3 = 14;
    public static final int indexD4 = 11;
    public static final int indexD5 = 6;
    public static final int indexD6 = 17;
    public static final int indexE = 1;
    public static final int indexE0 = 5;
    public static final int indexE1 = 13;
    public static final int indexE2 = 7;
    public static final int indexE3 = 15;
    public static final int indexE4 = 12;
    public static final int indexE5 = 7;
    public static final int indexE6 = 18;
    public static final int indexF = 2;
    public static final int indexF0 = 6;
    public static final int indexF1 = 14;
    public static final int indexF2 = 8;
    public static final int indexF3 = 16;
    public static final int indexF4 = 13;
    public static final int indexF5 = 8;
    public static final int indexF6 = 19;
    /**
     * The digit-7 series drops back here: indexA7 to indexC7 were 3 to 5, D7 and E7 do not exist,
     * and from 1 it climbs to indexM7 = 8; indexN7 = 10 leaves 9 unused before the run reaches
     * indexZ7 = 22.
     */
    public static final int indexF7 = 1;
    public static final int indexG = 3;
    public static final int indexG1 = 15;
    public static final int indexG2 = 9;
    public static final int indexG3 = 17;
    public static final int indexG4 = 14;
    public static final int indexG5 = 9;
    public static final int indexG6 = 20;
    public static final int indexG7 = 2;
    public static final int indexH = 4;
    /**
     * The digit-0 series restarts: indexA0 to indexF0 ran 1 to 6, there is no G0, and after this 0
     * indexI0 to indexZ0 continue 1 to 18, so indexA0 and indexI0 both hold 1.
     */
    public static final int indexH0 = 0;
    public static final int indexH1 = 16;
    public static final int indexH2 = 10;
    public static final int indexH3 = 18;
    public static final int indexH4 = 15;
    public static final int indexH5 = 10;
    public static final int indexH6 = 21;
    public static final int indexH7 = 3;
    public static final int indexI = 5;
    public static final int indexI0 = 1;
    public static final int indexI1 = 17;
    public static final int indexI2 = 11;
    public static final int indexI3 = 19;
    public static final int indexI4 = 16;
    public static final int indexI6 = 22;
    public static final int indexI7 = 4;
    public static final int indexJ = 6;
    public static final int indexJ0 = 2;
    public static final int indexJ1 = 18;
    public static final int indexJ2 = 12;
    public static final int indexJ4 = 17;
    /**
     * No digit-6 name holds 23 or 25: indexI6 = 22 jumps to 24 here and indexK6 jumps again to 26.
     */
    public static final int indexJ6 = 24;
    public static final int indexJ7 = 5;
    public static final int indexK = 7;
    public static final int indexK0 = 3;
    public static final int indexK1 = 19;
    public static final int indexK2 = 13;
    /**
     * The digit-3 run indexA3 to indexI3 covers 11 to 19 and has no J3; it restarts here with
     * indexK3 = 0 and indexL3 = 1, and again at indexO3 = 0, which climbs to indexT3 = 5.
     */
    public static final int indexK3 = 0;
    public static final int indexK4 = 18;
    /**
     * Digit 5 also restarts: indexA5 to indexH5 hold 3 to 10, indexK5 to indexS5 hold 0 to 8, and
     * indexU5 opens a third run at 0 that ends at indexZ5 = 5.
     */
    public static final int indexK5 = 0;
    public static final int indexK6 = 26;
    public static final int indexK7 = 6;
    public static final int indexL0 = 4;
    public static final int indexL1 = 20;
    public static final int indexL2 = 14;
    public static final int indexL3 = 1;
    public static final int indexL4 = 19;
    public static final int indexL5 = 1;
    public static final int indexL6 = 27;
    public static final int indexL7 = 7;
    public static final int indexM = 0;
    public static final int indexM0 = 5;
    public static final int indexM1 = 21;
    public static final int indexM2 = 15;
    public static final int indexM4 = 20;
    public static final int indexM5 = 2;
    public static final int indexM6 = 28;
    public static final int indexM7 = 8;
    public static final int indexN = 1;
    public static final int indexN0 = 6;
    public static final int indexN1 = 22;
    public static final int indexN2 = 16;
    public static final int indexN4 = 21;
    public static final int indexN5 = 3;
    public static final int indexN6 = 29;
    public static final int indexN7 = 10;
    public static final int indexO = 2;
    public static final int indexO0 = 7;
    public static final int indexO1 = 23;
    public static final int indexO3 = 0;
    public static final int indexO4 = 22;
    public static final int indexO5 = 4;
    public static final int indexO6 = 30;
    public static final int indexO7 = 11;
    public static final int indexP = 3;
    public static final int indexP0 = 8;
    public static final int indexP1 = 24;
    /**
     * Digit 2 runs indexA2 to indexN2 over 3 to 16 and has no O2; the remaining uppercase digit-2
     * names are scattered: indexP2 = 0, indexQ2 = 1, indexW2 = 2 and indexZ2 = 0.
     */
    public static final int indexP2 = 0;
    public static final int indexP3 = 1;
    public static final int indexP4 = 23;
    public static final int indexP5 = 5;
    public static final int indexP6 = 31;
    public static final int indexP7 = 12;
    public static final int indexQ = 4;
    public static final int indexQ0 = 9;
    public static final int indexQ1 = 25;
    public static final int indexQ2 = 1;
    public static final int indexQ3 = 2;
    public static final int indexQ4 = 24;
    public static final int indexQ5 = 6;
    public static final int indexQ6 = 32;
    public static final int indexQ7 = 13;
    public static final int indexR = 5;
    public static final int indexR0 = 10;
    public static final int indexR1 = 26;
    public static final int indexR3 = 3;
    public static final int indexR4 = 25;
    public static final int indexR5 = 7;
    public static final int indexR6 = 33;
    public static final int indexR7 = 14;
    public static final int indexS = 6;
    public static final int indexS0 = 11;
    public static final int indexS1 = 27;
    public static final int indexS3 = 4;
    public static final int indexS4 = 26;
    public static final int indexS5 = 8;
    public static final int indexS6 = 34;
    public static final int indexS7 = 15;
    public static final int indexT = 7;
    public static final int indexT0 = 12;
    public static final int indexT1 = 28;
    public static final int indexT3 = 5;
    public static final int indexT4 = 27;
    /**
     * indexS6 = 34 jumps to 37 here, skipping 35 and 36. The run ends at indexZ6 = 43, which fits
     * only arrays of 44 or more entries, namely attrsFortyThree (44) and attrsFiftyOne (49).
     */
    public static final int indexT6 = 37;
    public static final int indexT7 = 16;
    public static final int indexU = 8;
    public static final int indexU0 = 13;
    public static final int indexU4 = 28;
    public static final int indexU5 = 0;
    public static final int indexU6 = 38;
    public static final int indexU7 = 17;
    public static final int indexV = 9;
    public static final int indexV0 = 14;
    /**
     * Digit 1 ran indexA1 to indexT1 over 9 to 28 and has no U1; it restarts here at 8 and reaches
     * indexZ1 = 12, so indexW1 = 9 equals indexA1.
     */
    public static final int indexV1 = 8;
    public static final int indexV3 = 0;
    public static final int indexV5 = 1;
    public static final int indexV6 = 39;
    public static final int indexV7 = 18;
    public static final int indexW = 10;
    public static final int indexW0 = 15;
    public static final int indexW1 = 9;
    public static final int indexW2 = 2;
    /**
     * Digit 3 restarts a third time at indexV3 = 0, but this 2 skips 1, and indexX3 then jumps to
     * 10 through indexZ3 = 12.
     */
    public static final int indexW3 = 2;
    /**
     * The digit-4 run indexA4 to indexU4 covers 8 to 28; here it restarts at 0 and indexX4 = 2
     * follows, so no uppercase digit-4 name holds 1.
     */
    public static final int indexW4 = 0;
    public static final int indexW5 = 2;
    public static final int indexW6 = 40;
    public static final int indexW7 = 19;
    public static final int indexX = 11;
    public static final int indexX0 = 16;
    public static final int indexX1 = 10;
    public static final int indexX3 = 10;
    public static final int indexX4 = 2;
    public static final int indexX5 = 3;
    public static final int indexX6 = 41;
    public static final int indexX7 = 20;
    public static final int indexY = 12;
    public static final int indexY0 = 17;
    public static final int indexY1 = 11;
    public static final int indexY3 = 11;
    public static final int indexY4 = 3;
    public static final int indexY5 = 4;
    public static final int indexY6 = 42;
    public static final int indexY7 = 21;
    public static final int indexZ = 13;
    public static final int indexZ0 = 18;
    public static final int indexZ1 = 12;
    public static final int indexZ2 = 0;
    public static final int indexZ3 = 12;
    public static final int indexZ4 = 4;
    public static final int indexZ5 = 5;
    public static final int indexZ6 = 43;
    public static final int indexZ7 = 22;
    /**
     * Lowercase names keep their own runs: indexa0 to indexe0 hold 14 to 18, exactly the values of
     * indexV0 to indexZ0, and indexf0 adds 19.
     */
    public static final int indexa0 = 14;
    public static final int indexa1 = 19;
    public static final int indexa2 = 13;
    public static final int indexa3 = 1;
    public static final int indexa4 = 13;
    public static final int indexa5 = 5;
    public static final int indexa6 = 6;
    /**
     * 48 is the largest index constant in the class. attrsFiftyOne, with 49 entries, is the only
     * array long enough for it; used on any other array here, it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int indexa7 = 48;
    /**
     * Digit 8 occurs only among lowercase names: indexa8 to indexe8 hold 23 to 27, there is no f8,
     * g8 or h8, and indexi8 restarts at 0 and climbs to indexu8 = 12.
     */
    public static final int indexa8 = 23;
    public static final int indexb0 = 15;
    public static final int indexb1 = 20;
    public static final int indexb2 = 14;
    public static final int indexb3 = 2;
    public static final int indexb4 = 14;
    public static final int indexb5 = 6;
    public static final int indexb6 = 7;
    public static final int indexb8 = 24;
    public static final int indexc0 = 16;
    public static final int indexc1 = 21;
    public static final int indexc2 = 15;
    public static final int indexc3 = 3;
    public static final int indexc4 = 15;
    /**
     * Lowercase digit 5 begins with indexa5 = 5 and indexb5 = 6, jumps to 12 here and climbs one
     * per letter to indexw5 = 32; indexy5 and indexz5 restart at 0 and 1.
     */
    public static final int indexc5 = 12;
    public static final int indexc6 = 8;
    /**
     * Lowercase digit 7 holds 0 at indexc7, indexe7 and indexg7, and only from indexg7 does it
     * climb, reaching indexv7 = 15; indexx7 restarts at 0.
     */
    public static final int indexc7 = 0;
    public static final int indexc8 = 25;
    public static final int indexd0 = 17;
    public static final int indexd1 = 22;
    public static final int indexd2 = 16;
    public static final int indexd3 = 4;
    public static final int indexd4 = 16;
    public static final int indexd5 = 13;
    public static final int indexd6 = 9;
    public static final int indexd8 = 26;
    public static final int indexe0 = 18;
    public static final int indexe1 = 23;
    public static final int indexe3 = 5;
    public static final int indexe4 = 17;
    public static final int indexe5 = 14;
    public static final int indexe6 = 10;
    public static final int indexe7 = 0;
    public static final int indexe8 = 27;
    public static final int indexf0 = 19;
    public static final int indexf1 = 24;
    /**
     * Lowercase digit 2 holds 13 to 16 at indexa2 to indexd2, restarts here and runs 0 to 14
     * through indext2; indexx2 starts over at 0.
     */
    public static final int indexf2 = 0;
    public static final int indexf4 = 18;
    public static final int indexf5 = 15;
    public static final int indexf6 = 11;
    public static final int indexg1 = 25;
    public static final int indexg2 = 1;
    public static final int indexg3 = 0;
    public static final int indexg4 = 19;
    public static final int indexg5 = 16;
    public static final int indexg6 = 12;
    public static final int indexg7 = 0;
    public static final int indexh1 = 26;
    public static final int indexh2 = 2;
    public static final int indexh3 = 1;
    public static final int indexh4 = 20;
    public static final int indexh5 = 17;
    public static final int indexh6 = 13;
    public static final int indexh7 = 1;
    public static final int indexi0 = 0;
    public static final int indexi1 = 27;
    public static final int indexi2 = 3;
    public static final int indexi3 = 2;
    public static final int indexi4 = 21;
    public static final int indexi5 = 18;
    public static final int indexi6 = 14;
    public static final int indexi7 = 2;
    public static final int indexi8 = 0;
    /**
     * Lowercase digitless names run indexj to indexq over 0 to 7 and, with no r, restart at indexs
     * = 0 and reach indexz = 7, so each value from 0 to 7 is held by two of them.
     */
    public static final int indexj = 0;
    public static final int indexj0 = 1;
    public static final int indexj1 = 28;
    public static final int indexj2 = 4;
    public static final int indexj3 = 3;
    public static final int indexj4 = 22;
    public static final int indexj5 = 19;
    public static final int indexj6 = 15;
    public static final int indexj7 = 3;
    public static final int indexj8 = 1;
    public static final int indexk = 1;
    public static final int indexk0 = 2;
    public static final int indexk1 = 29;
    public static final int indexk2 = 5;
    public static final int indexk3 = 4;
    public static final int indexk4 = 23;
    public static final int indexk5 = 20;
    /**
     * Lowercase digit 6 climbs from indexa6 = 6 to indexj6 = 15 and jumps to 21 here; there is no
     * l6, and indexm6 restarts at 0 and reaches indexz6 = 13.
     */
    public static final int indexk6 = 21;
    public static final int indexk7 = 4;
    public static final int indexk8 = 2;
    public static final int indexl = 2;
    public static final int indexl0 = 3;
    public static final int indexl1 = 30;
    public static final int indexl2 = 6;
    public static final int indexl3 = 5;
    public static final int indexl4 = 24;
    public static final int indexl5 = 21;
    public static final int indexl7 = 5;
    public static final int indexl8 = 3;
    public static final int indexm = 3;
    public static final int indexm0 = 4;
    public static final int indexm1 = 31;
    public static final int indexm2 = 7;
    public static final int indexm3 = 6;
    public static final int indexm4 = 25;
    public static final int indexm5 = 22;
    public static final int indexm6 = 0;
    public static final int indexm7 = 6;
    public static final int indexm8 = 4;
    public static final int indexn = 4;
    public static final int indexn0 = 5;
    public static final int indexn1 = 32;
    public static final int indexn2 = 8;
    public static final int indexn4 = 26;
    public static final int indexn5 = 23;
    public static final int indexn6 = 1;
    public static final int indexn7 = 7;
    public static final int indexn8 = 5;
    public static final int indexo = 5;
    /**
     * Lowercase digit 0 runs indexi0 to indexn0 over 0 to 5 and jumps to 9 here through indexq0 =
     * 11. After a gap it continues with indexr0 = 15 to indexx0 = 21, then indexz0 restarts at 0.
     */
    public static final int indexo0 = 9;
    public static final int indexo1 = 33;
    public static final int indexo2 = 9;
    public static final int indexo4 = 27;
    public static final int indexo5 = 24;
    public static final int indexo6 = 2;
    public static final int indexo7 = 8;
    public static final int indexo8 = 6;
    public static final int indexp = 6;
    public static final int indexp0 = 10;
    public static final int indexp2 = 10;
    /**
     * Lowercase digit 3 has three runs: indexa3 to indexe3 hold 1 to 5, indexg3 to indexm3 hold 0
     * to 6, and from here indexp3 to indexz3 hold 0 to 10.
     */
    public static final int indexp3 = 0;
    /**
     * indexo4 = 27 is followed by 29 here, so no lowercase digit-4 name holds 28; indexs4 later
     * restarts at 0 and climbs to indexz4 = 7.
     */
    public static final int indexp4 = 29;
    public static final int indexp5 = 25;
    public static final int indexp6 = 3;
    public static final int indexp7 = 9;
    public static final int indexp8 = 7;
    public static final int indexq = 7;
    public static final int indexq0 = 11;
    public static final int indexq2 = 11;
    public static final int indexq3 = 1;
    public static final int indexq4 = 30;
    public static final int indexq5 = 26;
    public static final int indexq6 = 4;
    public static final int indexq7 = 10;
    public static final int indexq8 = 8;
    public static final int indexr0 = 15;
    /**
     * Lowercase digit 1 ran indexa1 to indexo1 over 19 to 33 and restarts here, so indexr1 to
     * indexz1 cover 0 to 8.
     */
    public static final int indexr1 = 0;
    public static final int indexr2 = 12;
    public static final int indexr3 = 2;
    public static final int indexr5 = 27;
    public static final int indexr6 = 5;
    public static final int indexr7 = 11;
    public static final int indexr8 = 9;
    public static final int indexs = 0;
    public static final int indexs0 = 16;
    public static final int indexs1 = 1;
    public static final int indexs2 = 13;
    public static final int indexs3 = 3;
    public static final int indexs4 = 0;
    public static final int indexs5 = 28;
    public static final int indexs6 = 6;
    public static final int indexs7 = 12;
    public static final int indexs8 = 10;
    public static final int indext = 1;
    public static final int indext0 = 17;
    public static final int indext1 = 2;
    public static final int indext2 = 14;
    public static final int indext3 = 4;
    public static final int indext4 = 1;
    public static final int indext5 = 29;
    public static final int indext6 = 7;
    public static final int indext7 = 13;
    public static final int indext8 = 11;
    public static final int indexu = 2;
    public static final int indexu0 = 18;
    public static final int indexu1 = 3;
    public static final int indexu3 = 5;
    public static final int indexu4 = 2;
    public static final int indexu5 = 30;
    public static final int indexu6 = 8;
    public static final int indexu7 = 14;
    public static final int indexu8 = 12;
    public static final int indexv = 3;
    public static final int indexv0 = 19;
    public static final int indexv1 = 4;
    public static final int indexv3 = 6;
    public static final int indexv4 = 3;
    public static final int indexv5 = 31;
    public static final int indexv6 = 9;
    public static final int indexv7 = 15;
    public static final int indexw = 4;
    public static final int indexw0 = 20;
    public static final int indexw1 = 5;
    public static final int indexw3 = 7;
    public static final int indexw4 = 4;
    public static final int indexw5 = 32;
    public static final int indexw6 = 10;
    public static final int indexx = 5;
    public static final int indexx0 = 21;
    public static final int indexx1 = 6;
    public static final int indexx2 = 0;
    public static final int indexx3 = 8;
    public static final int indexx4 = 5;
    public static final int indexx6 = 11;
    public static final int indexx7 = 0;
    public static final int indexy = 6;
    public static final int indexy1 = 7;
    public static final int indexy2 = 1;
    public static final int indexy3 = 9;
    public static final int indexy4 = 6;
    public static final int indexy5 = 0;
    public static final int indexy6 = 12;
    public static final int indexy7 = 1;
    public static final int indexz = 7;
    public static final int indexz0 = 0;
    public static final int indexz1 = 8;
    public static final int indexz2 = 2;
    public static final int indexz3 = 10;
    public static final int indexz4 = 7;
    public static final int indexz5 = 1;
    public static final int indexz6 = 13;
    public static final int indexz7 = 2;

    /**
     * Holds 29 values, so a valid index is 0 to 28; slot 9, for example, holds 2130968966 and slot
     * 28 holds 2130970182. attrsThirty repeats ten of these values, but every array in the class
     * is created from its own literal, so none is built from another.
     */
    public static final int[] attrsPrimary = {
            2130968660, 2130968667, 2130968668, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907,
            2130968908, 2130968966, 2130969021, 2130969023, 2130969110, 2130969259, 2130969266, 2130969273,
            2130969274, 2130969278, 2130969292, 2130969365, 2130969508, 2130969671, 2130969779, 2130969786,
            2130969787, 2130970018, 2130970023, 2130970167, 2130970182};
    /**
     * One entry, so only index 0 is valid; the same value opens attrsFour2.
     */
    public static final int[] attrsSingle = {16842931};
    /**
     * One entry; its value also sits at index 0 of attrsThirteen, index 2 of attrsThirtyThree,
     * index 10 of attrsFiftyOne and index 13 of attrsThirtyFive.
     */
    public static final int[] attrsFlag = {16843071};
    /**
     * Zero length: a loop over it runs no times, and any index, even 0, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrsEmpty = {};
    /**
     * Six entries; five of them equal attrsPrimary slots 0, 1, 13, 26 and 28, while 2130968826
     * appears in no other array here.
     */
    public static final int[] attrsSmallGroup = {
            2130968660, 2130968667, 2130968826, 2130969259, 2130970023, 2130970182};
    public static final int[] attrsPair = {2130969164, 2130969299};

    /**
     * Eight entries; the first, 16842994, is also the middle entry of attrsThree3.
     */
    public static final int[] attrsEight = {
            16842994, 2130968733, 2130968734, 2130969481, 2130969482, 2130969667, 2130969924, 2130969930};
    /**
     * 22 entries. Its first value is the only entry of attrsOne2 and also opens attrsNine3, and
     * four of its later values also appear in attrsTwentyTwo2.
     */
    public static final int[] attrsTwentyTwo = {
            16842804, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130969087, 2130969088,
            2130969090, 2130969091, 2130969093, 2130969094, 2130969095, 2130969096, 2130969115, 2130969204,
            2130969235, 2130969244, 2130969393, 2130969473, 2130970091, 2130970144};
    /**
     * Eight entries whose last two are the whole of attrsTwo.
     */
    public static final int[] attrsEightAlt = {
            16843122, 16843124, 16843126, 16843362, 16843363, 16843395, 16843436, 16843437};
    /**
     * One low value followed by the seven consecutive values 2130968714 to 2130968720, so entry i
     * for i from 1 to 7 equals 2130968713 + i.
     */
    public static final int[] attrsEightSecond = {
            16842997, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720};
    public static final int[] attrsBuffer = {2130968639};

    /**
     * 13 entries, beginning with attrsFlag's value and then 16843072.
     */
    public static final int[] attrsThirteen = {
            16843071, 16843072, 2130968748, 2130968749, 2130968750, 2130968753, 2130968754, 2130968755,
            2130968909, 2130968910, 2130968912, 2130968913, 2130968915};
    /**
     * Eight consecutive values, so entry i is 2130968757 + i; index 7 gives 2130968764.
     */
    public static final int[] attrsEightThird = {
            2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764};
    /**
     * Holds 20 entries: 17 consecutive values from 2130968938 (index i below 17 gives 2130968938 +
     * i), then 2130969790, 2130969791 and 2130969793. These three also end attrsSeventeen and lie
     * inside attrsSix2.
     */
    public static final int[] attrsNineteen = {
            2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945,
            2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953,
            2130968954, 2130969790, 2130969791, 2130969793};
    public static final int[] attrsFour = {16843015, 2130968731, 2130968738, 2130968739};
    /**
     * 25 entries. Between 2130969031 and 2130969058 the values it lacks are 037 to 042, 051 and
     * 056 (last three digits); attrsSeven holds all of them except 056.
     */
    public static final int[] attrsTwentyFive = {
            16842965, 16842966, 16842967, 16842968, 16842969, 2130969031, 2130969032, 2130969033, 2130969034,
            2130969035, 2130969036, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048,
            2130969049, 2130969050, 2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058};
    public static final int[] attrsSeven = {
            2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969051};
    /**
     * 34 entries, indices 0 to 33. Within 2130968980 to 2130969017 the six values it lacks are
     * exactly the entries of attrsSix3, so the two arrays together cover that range without
     * overlap.
     */
    public static final int[] attrsThirtyFour = {
            16842996, 16842997, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985,
            2130968986, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968996,
            2130968997, 2130968998, 2130968999, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006,
            2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014,
            2130969016, 2130969017};
    public static final int[] attrsEightFour = {
            2130968650, 2130968651, 2130968677, 2130968839, 2130969092, 2130969250, 2130969963, 2130970149};
    /**
     * 29 consecutive values, so entry i is 2130969134 + i and the last index, 28, gives
     * 2130969162.
     */
    public static final int[] attrsTwentyNine = {
            2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
            2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
            2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
            2130969158, 2130969159, 2130969160, 2130969161, 2130969162};
    /**
     * 26 entries; it contains 2130969110, which is attrsPrimary slot 12, and 2130968669 and
     * 2130968670, which are the last two entries of attrsThree2.
     */
    public static final int[] attrsTwentySix = {
            16842766, 2130968669, 2130968670, 2130968694, 2130969110, 2130969126, 2130969188, 2130969189,
            2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
            2130969198, 2130969265, 2130969277, 2130969577, 2130969785, 2130969850, 2130969909, 2130969912,
            2130969919, 2130970257};
    /**
     * 15 consecutive values: entry i is 2130969493 + i, for i from 0 to 14.
     */
    public static final int[] attrsFifteen = {
            2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500,
            2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507};
    public static final int[] attrsNine = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969023, 2130969028, 2130969613, 2130969918};
    /**
     * Four entries: attrsSingle's value first, then 16842996 and 16842997, which also open
     * attrsThirtyFour.
     */
    public static final int[] attrsFour2 = {16842931, 16842996, 16842997, 16843137};
    /**
     * 17 entries: 14 consecutive values from 2130969514 to 2130969527, then the same three
     * trailing values that end attrsNineteen.
     */
    public static final int[] attrsSeventeen = {
            2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521,
            2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969790, 2130969791,
            2130969793};
    public static final int[] attrsTwo = {16843436, 16843437};
    /**
     * Six entries; all but 16843232 also appear in attrsTwentyThree.
     */
    public static final int[] attrsSix = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 entries, indices 0 to 22.
     */
    public static final int[] attrsTwentyThree = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968609, 2130968629, 2130968631, 2130968641, 2130968902,
            2130969284, 2130969285, 2130969716, 2130969916, 2130970194};
    public static final int[] attrsNine2 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969784, 2130970010};
    public static final int[] attrsTwo2 = {2130969674, 2130969675};
    /**
     * Three entries; 16843126 also appears in attrsEightAlt and attrsThirtyThree.
     */
    public static final int[] attrsThree = {16843126, 16843465, 2130969742};
    public static final int[] attrsOne = {2130969998};
    /**
     * Six consecutive values from 2130969788, taking in the three values that close attrsNineteen
     * and attrsSeventeen.
     */
    public static final int[] attrsSix2 = {
            2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793};
    /**
     * Seven consecutive values: entry i is 2130969802 + i.
     */
    public static final int[] attrsSeven2 = {
            2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808};
    public static final int[] attrsFifteen2 = {
            16842948, 16842987, 16842993, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
            2130969350, 2130969352, 2130969401, 2130969474, 2130969842, 2130969962, 2130969989};
    /**
     * 20 entries drawn from 2130969809 to 2130969830, lacking 2130969816 and 2130969827, which
     * attrsTwo3 holds. The gaps shift positions: indices 0 to 6 hold 809 to 815, index 7 holds 817
     * rather than 816, and indices 17 to 19 hold 828 to 830.
     */
    public static final int[] attrsTwenty = {
            2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969817,
            2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825,
            2130969826, 2130969828, 2130969829, 2130969830};
    public static final int[] attrsTwo3 = {2130969816, 2130969827};
    public static final int[] attrsSeventeen2 = {
            16842970, 16843039, 16843296, 16843364, 2130968819, 2130968894, 2130968975, 2130969254,
            2130969286, 2130969398, 2130969794, 2130969795, 2130969894, 2130969895, 2130970017, 2130970030,
            2130970268};
    /**
     * Holds exactly the six values missing from attrsThirtyFour's run between 2130968980 and
     * 2130969017.
     */
    public static final int[] attrsSix3 = {
            2130968987, 2130968994, 2130968995, 2130969000, 2130969001, 2130969015};
    /**
     * 44 entries, so indices 0 to 43 are valid; 43 is the highest value in the uppercase digit-6
     * run of index constants.
     */
    public static final int[] attrsFortyThree = {
            16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969255, 2130969256, 2130969390,
            2130969391, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941,
            2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949,
            2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130970150, 2130970151,
            2130970152, 2130970153, 2130970154, 2130970158, 2130970159, 2130970160, 2130970164, 2130970230,
            2130970231, 2130970232, 2130970234};
    /**
     * 29 consecutive values: entry i is 2130969854 + i, up to 2130969882 at index 28.
     */
    public static final int[] attrsTwentyNine2 = {
            2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861,
            2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869,
            2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877,
            2130969878, 2130969879, 2130969880, 2130969881, 2130969882};

    /**
     * 34 entries, indices 0 to 33; the values from index 13 to 32 run consecutively from
     * 2130969967 to 2130969987.
     */
    public static final int[] attrsThirtyThree = {
            16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969103, 2130969353,
            2130969726, 2130969779, 2130969841, 2130969967, 2130969968, 2130969969, 2130969970, 2130969971,
            2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979,
            2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987,
            2130970262};

    public static final int[] attrsTwelve = {
            16842927, 16843014, 2130969718, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035,
            2130970036, 2130970037, 2130970038, 2130970042};
    public static final int[] attrsFourteen = {
            16843044, 16843045, 16843074, 2130969923, 2130969966, 2130970040, 2130970041, 2130970044,
            2130970155, 2130970156, 2130970157, 2130970229, 2130970236, 2130970237};
    public static final int[] attrsNine3 = {
            16842804, 2130970221, 2130970222, 2130970223, 2130970224, 2130970225, 2130970226, 2130970227,
            2130970228};
    /**
     * 22 entries; its first seven, 16842901 to 16842907, are consecutive and also open
     * attrsFiftyOne.
     */
    public static final int[] attrsTwentyTwo2 = {
            16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969235, 2130969244,
            2130970091, 2130970144, 2130970247};
    /**
     * 49 entries, so valid indices are 0 to 48; it is the only array here that has a slot for
     * indexa7 = 48.
     */
    public static final int[] attrsFiftyOne = {
            16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16842927, 16843039,
            16843040, 16843071, 16843072, 16843089, 16843090, 16843091, 16843092, 16843093, 16843094, 16843095,
            16843096, 16843097, 16843098, 16843099, 16843101, 16843103, 16843104, 16843105, 16843106, 16843107,
            16843108, 16843117, 16843118, 16843119, 16843120, 16843121, 16843287, 16843288, 16843660, 16843666,
            16843667, 16843692, 16843869, 16843958, 16843959, 2130968634, 2130968681, 2130969739, 2130970129,
            2130970247};

    public static final int[] attrsOne2 = {16842804};
    public static final int[] attrsOne3 = {2130970261};
    /**
     * 16 entries drawn from 2130970199 to 2130970220; the six values in that range it lacks are
     * exactly attrsSix4.
     */
    public static final int[] attrsSixteen = {
            2130970199, 2130970201, 2130970202, 2130970203, 2130970205, 2130970206, 2130970208, 2130970209,
            2130970210, 2130970212, 2130970213, 2130970214, 2130970215, 2130970216, 2130970217, 2130970220};
    public static final int[] attrsSix4 = {
            2130970200, 2130970204, 2130970207, 2130970211, 2130970218, 2130970219};
    /**
     * 30 entries; ten of them, including 2130968903 to 2130968908, are also in attrsPrimary.
     */
    public static final int[] attrsThirty = {
            16842927, 16843072, 2130968732, 2130968827, 2130968828, 2130968903, 2130968904, 2130968905,
            2130968906, 2130968907, 2130968908, 2130969508, 2130969509, 2130969574, 2130969614, 2130969668,
            2130969669, 2130969779, 2130970018, 2130970021, 2130970022, 2130970167, 2130970172, 2130970173,
            2130970174, 2130970175, 2130970176, 2130970177, 2130970180, 2130970181};
    /**
     * 37 entries, indices 0 to 36; its first 28 values are below 2130968957 and the remaining nine
     * are at or above it.
     */
    public static final int[] attrsThirtyFive = {
            16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434,
            16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130968957,
            2130969309, 2130969720, 2130969723, 2130969728, 2130969740, 2130969747, 2130969750, 2130970147};

    public static final int[] attrsThree2 = {16842964, 2130968669, 2130968670};
    /**
     * Three entries; 16842960 also appears in attrsSix and attrsTwentyThree, and the other two are
     * consecutive.
     */
    public static final int[] attrsThree3 = {16842960, 16842994, 16842995};
    /**
     * 13 entries; eleven also appear in attrsTwentyFive, while 2130969056 and 2130969059 do not.
     * 2130969056 is the one value between 2130969031 and 2130969058 held by neither
     * attrsTwentyFive nor attrsSeven.
     */
    public static final int[] attrsThirteen2 = {
            2130969031, 2130969036, 2130969043, 2130969047, 2130969048, 2130969049, 2130969052, 2130969054,
            2130969055, 2130969056, 2130969057, 2130969058, 2130969059};
}
