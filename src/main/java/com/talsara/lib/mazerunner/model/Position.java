/*
 * An immutable column and row pair on the board grid, with value equality so that it works in list
 * searches such as contains.
 */
package com.talsara.lib.mazerunner.model;

public class Position {
    private final int column;
    private final int row;

    public Position(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    /**
     * Rows grow downward, so above subtracts one. Neighbours are not clamped: (0,0).left() is
     * (-1,0).
     */
    public Position above() {
        return new Position(column, getRow() - 1);
    }

    /**
     * Compares rows only; columns are ignored.
     */
    public boolean isAbove(Position position) {
        return getRow() < position.getRow();
    }

    public boolean isBelow(Position position) {
        return getRow() > position.getRow();
    }

    public Position below() {
        return new Position(column, getRow() + 1);
    }

    public Position left() {
        return new Position(getColumn() -1, row);
    }

    public Position right() {
        return new Position(getColumn() + 1, row);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Position position = (Position) o;

        if (column != position.column) return false;
        if (row != position.row) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example: column 2 and row 3 give 31 * 2 + 3 = 65.
        int result = column;
        result = 31 * result + row;
        return result;
    }

    @Override
    public String toString() {
        return "Position{" +
                "column=" + column +
                ", row=" + row +
                '}';
    }

    public Position copy() {
        return new Position(column, row);
    }
}
