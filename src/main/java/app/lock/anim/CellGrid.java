/*
 * Grid of FloatAnimator cells with a matching table of visited flags, both sized rows by columns.
 * After construction, each cell at [r][c] is a FloatAnimator built with (r, c), and every visited
 * flag is false. isVisited reads the flag at the cell's own row and column fields, and getCell
 * returns a cell under the grid's lock. getCellCount and isEmpty report on cellList, a list kept
 * apart from the cells array.
 */
package app.lock.anim;

import b0.s.c.i;

import java.util.ArrayList;
import java.util.Arrays;

public final class CellGrid {

    public final int rows, columns;
    public final boolean[][] visited;
    public final FloatAnimator[][] cells;
    public final ArrayList<FloatAnimator> cellList;

    public final boolean isVisited(FloatAnimator cell) {
        if (cell == null) {
            i.a("cell");
            throw null;
        } else {
            // A cell whose row or column lies outside the grid makes this throw
            // ArrayIndexOutOfBoundsException; in a 3 by 4 grid, valid rows are 0 to 2 and valid
            // columns are 0 to 3.
            return this.visited[cell.row][cell.column];
        }
    }

    public final synchronized FloatAnimator getCell(int row, int column) {
        return this.cells[row][column];
    }

    public final int getCellCount() {
        return this.cellList.size();
    }

    public final boolean isEmpty() {
        return this.cellList.isEmpty();
    }

    public CellGrid(int rows, int columns) {

        super();
        this.rows = rows;
        this.columns = columns;
        // This sets capacity only: for 3 rows and 4 columns the list reserves room for 12 entries
        // but starts with none.
        this.cellList = new ArrayList<>(this.rows * this.columns);
        this.visited = new boolean[this.rows][];

        for(int r = 0; r < this.rows; ++r) {
            boolean[] rowVisited = new boolean[this.columns];
            this.visited[r] = rowVisited;
        }

        this.cells = new FloatAnimator[this.rows][];
        int rowCount = this.rows;

        int columnCount;
        for(int r = 0; r < rowCount; ++r) {
            FloatAnimator[] rowCells = new FloatAnimator[this.columns];
            columnCount = this.columns;

            for(int c = 0; c < columnCount; ++c) {
                rowCells[c] = new FloatAnimator(this.rows, this.columns);
            }

            this.cells[r] = rowCells;
        }

        rowCount = this.rows;

        for(int r = 0; r < rowCount; ++r) {
            columnCount = this.columns;

            for(int c = 0; c < columnCount; ++c) {
                this.cells[r][c] = new FloatAnimator(r, c);
            }

            Arrays.fill(this.visited[r], false);
        }
    }
}
