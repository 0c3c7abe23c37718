/*
 * Draws a 3×3 pattern-lock grid and turns finger drags into an ordered list of cells. onTouchEvent
 * passes each touch point to cellAt, which hit-tests the centre of each cell, fills in cells
 * crossed on a straight line, and appends them through addCell to the shared CellGrid's cellList
 * and visited table. onDraw draws dots from grid.cells, enlarging visited ones by their animation
 * value, and strokes a path through cellList to the last finger position. Cell sizes come from
 * onMeasure, so measuring must happen before hit-testing or drawing gives sensible results.
 * Listener callbacks report start, each added cell, completion on lift and clears, and postReset
 * clears the pattern after a delay.
 */
package absolutely.kotlin.clean.applock.view.cell;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import absolutely.kotlin.clean.R;
import app.lock.anim.CellGrid;
import app.lock.anim.FloatAnimator;
import b0.s.c.i;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class PatternView extends View {
    /**
     * Reused for every frame: onDraw rewinds it and rebuilds it from the cell list, so no Path is
     * allocated while drawing.
     */
    public final Path path;
    public final Paint dotPaint;
    public final Paint pathPaint;
    /**
     * Chooses normal or error colours for visited dots and the path; clearPattern and every
     * touch-down that hits a cell set it back to Correct.
     */
    public DisplayMode displayMode;
    public int dotColor;
    public int dotRadius;
    /**
     * True while a drag that has hit at least one cell is in progress; onDraw uses it to extend
     * the path from the last cell to the finger.
     */
    public boolean drawing;
    /**
     * When set, onDraw skips the connecting path and draws only dots; the setter does not
     * invalidate, so the change appears on the next redraw.
     */
    public boolean inStealthMode;
    public OnPatternListener listener;
    /**
     * Last recorded touch position, -1 until the first touch; ACTION_MOVE updates it only after a
     * small movement, and onDraw draws the trailing segment to it.
     */
    public float lastX;
    public float lastY;
    public final int columns;
    public final int rows;
    public int pathColor;
    public boolean tactileFeedbackEnabled;
    public int wrongDotColor;
    public int wrongPathColor;
    /**
     * Checked together with isEnabled at the start of onTouchEvent; when false, every touch event
     * is refused.
     */
    public boolean inputEnabled;
    /**
     * Holds the cells, their visited flags and the ordered pattern list; built once in the
     * constructor from the row and column counts.
     */
    public CellGrid grid;
    /**
     * Preferred cell edge in pixels from the lockCellSize attribute (default 200); used for the
     * suggested minimum size and when a measure spec is AT_MOST.
     */
    public int cellSize;
    /**
     * Pixel size of one cell, set in onMeasure; cell centres, hit areas, stroke width and the move
     * threshold all scale from it.
     */
    public float cellWidth;
    public float cellHeight;
    /**
     * Fraction of each cell, centred, that counts as a hit: with 200-pixel cells only the middle
     * 120 pixels on each axis register.
     */
    public final float hitAreaRatio;

    /**
     * Posted by postReset; it clears the pattern and notifies the listener, the same as
     * clearAndNotify.
     */
    public final Runnable resetRunnable;

    public PatternView(Context context) {
        this(context, null, 0, 6, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Default-argument constructor: bits of mask select which arguments fall back to defaults
    public PatternView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // With mask 6 both attrs and defStyleAttr fall back to null and 0; with mask 4 attrs is
        // kept and only defStyleAttr becomes 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public PatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (context == null) {
            i.a("context");
            throw null;
        }

        // Rows and columns are fixed at 3; they must be set before the CellGrid is built below and
        // before onMeasure divides by them.
        this.columns = 3;
        this.rows = 3;
        this.pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.lastX = -1.0F;
        this.lastY = -1.0F;
        this.inputEnabled = true;
        this.displayMode = DisplayMode.Correct;
        this.tactileFeedbackEnabled = true;
        this.hitAreaRatio = 0.6F;
        this.path = new Path();

        this.resetRunnable =
                new Runnable() {
                    public final void run() {
                        clearAndNotify();
                    }
                };

        // Reads sizes and colours from the PatternView styleable; the finally block recycles the
        // TypedArray even if a lookup throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PatternView);
        try {
            cellSize = ta.getDimensionPixelSize(R.styleable.PatternView_lockCellSize, 200);
            dotColor = ta.getColor(R.styleable.PatternView_lockDotColor, Color.BLACK);
            wrongDotColor = ta.getColor(R.styleable.PatternView_lockDotErrorColor, Color.BLACK);
            dotRadius = ta.getDimensionPixelSize(R.styleable.PatternView_lockDotRadius, 10);
            // The path colours default to the dot colours just read, so setting only lockDotColor
            // colours both dots and lines.
            pathColor = ta.getColor(R.styleable.PatternView_lockPathColor, dotColor);
            wrongPathColor = ta.getColor(R.styleable.PatternView_lockPathErrorColor, wrongDotColor);
        } finally {
            ta.recycle();
        }

        // Pushes the colours read above into the two paints, which were created before the
        // attributes were known.
        setPathColor(pathColor);
        setDotColor(dotColor);
        grid = new CellGrid(rows, columns);

        // Round joins and caps keep the stroke smooth at corners and at the trailing end near the
        // finger; onDraw sets the stroke width on each frame.
        Paint pathPaint = this.pathPaint;
        pathPaint.setDither(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Centre of a column: for cellWidth 200, column 2 gives 100 + 400 = 500. Cells are laid out
     * from the left edge, so the grid sits at the top-left when the view is larger than the cells
     * need.
     */
    public final float columnCenterX(int column) {
        return this.cellWidth / 2.0F + column * this.cellWidth;
    }

    /**
     * Same formula on the vertical axis, using cellHeight, which onMeasure makes equal to
     * cellWidth.
     */
    public final float rowCenterY(int row) {
        return this.cellHeight / 2.0F + row * this.cellHeight;
    }

    /**
     * Drops any pending delayed reset; postReset and clearPattern both call it, so repeated
     * postReset calls keep only the latest.
     */
    public final void cancelReset() {
        removeCallbacks(resetRunnable);
    }

    /**
     * Clears the pattern and fires onPatternCleared after delayMillis; calling again restarts the
     * wait, and a clearPattern before it fires cancels it.
     */
    public final void postReset(long delayMillis) {
        cancelReset();
        postDelayed(resetRunnable, delayMillis);
    }

    /**
     * Clears first so that listeners see an empty pattern when onPatternCleared runs.
     */
    public final void clearAndNotify() {
        clearPattern();
        notifyPatternCleared();
    }

    public final void notifyPatternCleared() {
        if (this.listener != null) {
            OnPatternListener onPatternListener = this.listener;
            if (onPatternListener == null) {
                i.a();
                throw null;
            }
            onPatternListener.onPatternCleared();
        }
    }

    public final void notifyPatternStarted() {
        if (this.listener != null) {
            OnPatternListener onPatternListener = this.listener;
            if (onPatternListener == null) {
                i.a();
                throw null;
            }
            onPatternListener.onPatternStarted();
        }
    }

    /**
     * Hit-tests a point against each cell's central area and, if it hits an unvisited cell,
     * appends that cell to the pattern and returns it. It returns null when the point misses every
     * hit area or lands on a cell already in the pattern. Rows and columns are found separately:
     * with cellHeight 200 and ratio 0.6, row 0 spans y 40..160 and row 1 spans 240..360, so y =
     * 200 falls between them and gives null.
     */
    public final FloatAnimator cellAt(float x, float y) {
        float cellHeight = this.cellHeight;
        float hitHeight = cellHeight * this.hitAreaRatio;
        float offsetY = (cellHeight - hitHeight) / 2.0F;
        int row = 0;
        float top;
        while (true) {
            int rowCount = this.rows;
            if (row >= rowCount) {
                row = -1;
                break;
            }
            top = row * cellHeight + offsetY;
            if (y >= top && y <= top + hitHeight) {
                break;
            }
            ++row;
        }

        float cellWidth = this.cellWidth;
        float hitWidth = cellWidth * this.hitAreaRatio;
        float offsetX = (cellWidth - hitWidth) / 2.0F;
        int hitColumn = -1;
        for (int column = 0; column < this.columns; ++column) {
            float left = (float) column * cellWidth;
            if (x >= left + offsetX && x <= left + offsetX + hitWidth) {
                hitColumn = column;
                break;
            }
        }

        // Both axes must match; a point inside a row band but in a gap between columns still
        // misses.
        if (row >= 0 && hitColumn >= 0) {
            CellGrid gridRef1 = this.grid;
            if (gridRef1 == null) {
                i.a();
                throw null;
            }

            // A visited cell is ignored, so dragging back over a cell does not add it again.
            FloatAnimator curCell = (gridRef1.visited[row][hitColumn] != false) ?
                                    null
                                                                 :
                                    gridRef1.getCell(row, hitColumn);

            if (curCell != null) {
                // Cells lying on the straight line between the last cell and this one are added as well
                ArrayList skippedCells = new ArrayList();
                CellGrid patternGrid = this.grid;
                if (patternGrid == null) {
                    i.a();
                    throw null;
                }

                // A line to fill in exists only when the pattern already has a cell; the very
                // first cell goes straight to addCell.
                if (patternGrid.cellList.isEmpty() ^ true) {
                    CellGrid lastGrid = this.grid;
                    if (lastGrid == null) {
                        i.a();
                        throw null;
                    }

                    ArrayList cellList = lastGrid.cellList;
                    Object lastObject = cellList.get(cellList.size() - 1);
                    i.a(lastObject, "mLockPattern[mLockPattern.size - 1]");
                    FloatAnimator lastCell = (FloatAnimator) lastObject;
                    int endRow = curCell.row;
                    int startRow = lastCell.row;
                    int rowChange = endRow - startRow;
                    int endColumn = curCell.column;
                    int startColumn = lastCell.column;
                    int columnChange = endColumn - startColumn;
                    // step starts at 1, so neither endpoint is collected, only the cells strictly
                    // between them.
                    int step = 1;
                    int rowSign;
                    // The signs give the walking direction; a zero change gets sign -1, but that
                    // axis is never stepped in the branches below.
                    if (rowChange > 0) {
                        rowSign = 1;

                    } else {
                        rowSign = -1;
                    }

                    int columnSign;
                    if (columnChange > 0) {
                        columnSign = 1;
                    } else {
                        columnSign = -1;
                    }

                    // Horizontal move: from (1,0) to (1,2), count is 2 and (1,1) is collected.
                    if (rowChange == 0) {
                        int count = Math.abs(columnChange);
                        for (; step < count; step++) {
                            CellGrid stepGrid = this.grid;
                            if (stepGrid != null) {
                                FloatAnimator animator = stepGrid.getCell(lastCell.row, lastCell.column + step * columnSign);
                                skippedCells.add(animator);
                            } else {
                                i.a();
                                throw null;
                            }
                        }
                    } else if (columnChange == 0) {
                        // Vertical move: from (0,1) to (2,1), (1,1) is collected.
                        int count = Math.abs(rowChange);
                        for (; step < count; step++) {
                            CellGrid stepGrid = this.grid;
                            if (stepGrid != null) {
                                FloatAnimator animator = stepGrid.getCell(lastCell.row + step * rowSign, lastCell.column);
                                skippedCells.add(animator);
                            } else {
                                i.a();
                                throw null;
                            }
                        }
                    } else if (Math.abs(columnChange) == Math.abs(rowChange)) {
                        // Exact diagonal: from (0,0) to (2,2), (1,1) is collected. Moves with
                        // unequal non-zero changes, such as (0,0) to (2,1), match no branch and
                        // fill in nothing.
                        int count = Math.abs(rowChange);
                        for (; step < count; step++) {
                            CellGrid stepGrid = this.grid;
                            if (stepGrid != null) {
                                FloatAnimator animator = stepGrid.getCell(lastCell.row + step * rowSign, lastCell.column + step * columnSign);
                                skippedCells.add(animator);
                            } else {
                                i.a();
                                throw null;
                            }
                        }
                    }
                }


                // In-between cells are added before the hit cell, in walking order, skipping any
                // already visited, so the order in cellList follows the drawn line.
                for (FloatAnimator newCell : (ArrayList<FloatAnimator>) skippedCells) {
                    if (newCell != null) {
                        CellGrid visitedGrid = this.grid;
                        if (visitedGrid != null) {
                            if (!visitedGrid.isVisited(newCell)) {
                                this.addCell(newCell);
                            }
                        } else {
                            i.a();
                            throw null;
                        }
                    }
                }

                // Haptic feedback follows only the directly hit cell, not the filled-in ones.
                this.addCell(curCell);
                if (this.tactileFeedbackEnabled) {
                    this.performHapticFeedback(1, 3);
                }

                return curCell;
            }
        }

        return null;
    }

    /**
     * Draws every dot, then the path unless in stealth mode, then keeps requesting frames while
     * any pattern cell's animation is running.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int cellCount;
        int setPathColor;
        if (canvas != null) {
            // Stroke width scales with the cell: 200-pixel cells give a 10-pixel line.
            float lineThickness =

                    0.05F * this.cellWidth;
            this.pathPaint.setStrokeWidth(lineThickness);
            Path pathObj = this.path;
            pathObj.rewind();

            CellGrid currentGrid = this.grid;
            if (currentGrid == null) {
                i.a();
                throw null;
            } else {
                FloatAnimator[][] cellGrid = currentGrid.cells;
                int dimension = cellGrid.length;

                int rowIndex = 0;
                while (rowIndex < dimension) {
                    FloatAnimator[] cellRow = cellGrid[rowIndex];
                    int cellRowLength = cellRow.length;

                    int cellIndex = 0;
                    while (cellIndex < cellRowLength) {
                        FloatAnimator cell = cellRow[cellIndex];

                        float columnCenterX = this.columnCenterX(cell.column);
                        float rowCenterY = this.rowCenterY(cell.row);

                        float dot;
                        CellGrid cellGridTwo = this.grid;
                        if (cellGridTwo == null) {
                            i.a();
                            throw null;
                        }

                        // Unvisited dots use the base radius and colour. Visited dots grow by
                        // their animation value, so animatedValue 0.5 with radius 10 draws radius
                        // 15, and they take the error colour in Wrong mode.
                        if (!cellGridTwo.isVisited(cell)) {
                            this.dotPaint.setColor(this.dotColor);
                            dot = (float)this.dotRadius;
                        } else {
                            float dotRadius = (float)this.dotRadius;
                            dot = (cell.animatedValue + 1) * dotRadius;
                            if (this.displayMode == DisplayMode.Wrong) {
                                this.dotPaint.setColor(this.wrongDotColor);
                            } else {
                                this.dotPaint.setColor(this.dotColor);
                            }
                        }

                        canvas.drawCircle(columnCenterX, rowCenterY, dot, this.dotPaint);
                        cellIndex++;
                    }

                    rowIndex++;
                }

                if (!this.inStealthMode) {
                    currentGrid = this.grid;
                    if (currentGrid == null) {
                        i.a();
                        throw null;
                    }

                    cellCount = currentGrid.getCellCount();
                    int pathStarted = 0;
                    // Walks the pattern in order, moving to the first cell and drawing lines to
                    // each following one; it stops at the first cell that is not marked visited.
                    for (int index = 0; index < cellCount; ++index) {

                        CellGrid cellTwoGrid = this.grid;
                        if (cellTwoGrid == null) {
                            i.a();
                            throw null;
                        }

                        Object cell = cellTwoGrid.cellList.get(index);
                        i.a(cell, "mLockPattern[index]");
                        FloatAnimator processedCell = (FloatAnimator) cell;
                        CellGrid cellOneGrid = this.grid;
                        if (cellOneGrid == null) {
                            i.a();
                            throw null;
                        }

                        if (!cellOneGrid.isVisited(processedCell)) {
                            break;
                        }

                        float centerX = this.columnCenterX(processedCell.column);
                        float centerY = this.rowCenterY(processedCell.row);

                        if (index == 0) {
                            pathObj.moveTo(centerX, centerY);
                        } else {
                            pathObj.lineTo(centerX, centerY);
                        }

                        // Records that at least one cell was placed, so the trailing segment to
                        // the finger starts only from an existing point.
                        pathStarted = 1;
                    }

                    // While dragging, the line continues from the last cell to the latest touch
                    // position held in lastX and lastY.
                    if (this.drawing && pathStarted != 0) {
                        pathObj.lineTo(this.lastX, this.lastY);
                    }

                    Paint pathPaint;
                    // The colour is chosen on each frame because setDisplayMode only invalidates
                    // and leaves the paint unchanged.
                    if (this.displayMode == DisplayMode.Wrong) {
                        pathPaint = this.pathPaint;
                        setPathColor = this.wrongPathColor;
                    } else {
                        pathPaint = this.pathPaint;
                        setPathColor = this.pathColor;
                    }

                    pathPaint.setColor(setPathColor);
                    canvas.drawPath(pathObj, this.pathPaint);
                }

                CellGrid fCellGrid = this.grid;
                if (fCellGrid == null) {
                    i.a();
                    throw null;
                }

                Iterator fCellIter = fCellGrid.cellList.iterator();

                // Keep redrawing while any cell animation is still running
                do {
                    if (!fCellIter.hasNext()) {
                        // setPathColor is reused here as a flag: it is 1 once some cell's animator
                        // is running and 0 when the list is exhausted.
                        setPathColor = 0;
                        break;
                    }
                    FloatAnimator cell = (FloatAnimator) fCellIter.next();

                    ValueAnimator animator = cell.animator;
                    setPathColor = animator != null && animator.isRunning() ? 1 : 0;
                } while (setPathColor == 0);

                // Requesting another frame keeps the dot sizes following animatedValue until every
                // pattern animation has finished.
                if (setPathColor != 0) {
                    invalidate();
                }
            }

        } else {
            i.a("canvas");
            throw null;
        }

    }

    /**
     * Down starts a new pattern, move extends it, up reports it and cancel discards it; any other
     * action returns false and is not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float historicalX, y, x;

        if (event != null) {
            // A disabled or input-locked view returns false for every event, including
            // ACTION_DOWN, so the rest of that gesture is not delivered here.
            if (!this.inputEnabled || !this.isEnabled()) {
                return false;
            }

            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Each touch-down wipes the previous pattern and any pending reset before
                    // hit-testing the new point.
                    this.clearPattern();
                    float x1 = event.getX();
                     y = event.getY();
                    FloatAnimator hit = this.cellAt(x1, y);
                    // A down outside every hit area leaves drawing false and reports a clear;
                    // later moves can still start the pattern.
                    if (hit != null) {
                        this.drawing = true;
                        this.displayMode = DisplayMode.Correct;
                        this.notifyPatternStarted();
                    } else {
                        this.drawing = false;
                        this.notifyPatternCleared();
                    }

                    if (hit != null) {
                        float centerX = this.columnCenterX(hit.column);
                        float centerY = this.rowCenterY(hit.row);
                        float halfWidth = this.cellWidth / 2.0F;
                        float halfHeight = this.cellHeight / 2.0F;
                        // Only the hit cell's rectangle is invalidated rather than the whole view.
                        this.invalidate((int)(centerX - halfWidth), (int)(centerY - halfHeight), (int)(centerX + halfWidth), (int)(centerY + halfHeight));
                    }

                    this.lastX = x1;
                    this.lastY = y;
                    return true;
                }

                case MotionEvent.ACTION_UP: {
                    CellGrid grid = this.grid;
                    if (grid == null) {
                        i.a();
                        throw null;
                    }

                    // A lift with an empty pattern is ignored. Otherwise drawing stops, so onDraw
                    // drops the trailing segment, and the listener receives the finished pattern.
                    if (grid.isEmpty() ^ true) {
                        this.drawing = false;
                        OnPatternListener patternListener = this.listener;
                        if (patternListener != null) {
                            patternListener.onPatternComplete(this);
                        }

                        this.invalidate();
                    }

                    return true;
                }
                case MotionEvent.ACTION_CANCEL: {
                    // Cancel discards the pattern entirely and reports a clear.
                    this.drawing = false;
                    this.clearPattern();
                    this.notifyPatternCleared();
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    int historySize = event.getHistorySize();
                    int index = 0;

                    // Batched historical points first, then the current point
                    for (int j = historySize + 1; index < j; ++index) {
                        if (index < historySize) {
                            historicalX = event.getHistoricalX(index);
                        } else {
                            historicalX = event.getX();
                        }

                        if (index < historySize) {
                            y = event.getHistoricalY(index);
                        } else {
                            y = event.getY();

                        }

                        x = historicalX;
                        FloatAnimator hitCell = this.cellAt(x, y);

                        CellGrid localObjectGrid = this.grid;
                        if (localObjectGrid == null) {
                            i.a();
                            throw null;
                        }

                        int gridLength = localObjectGrid.getCellCount();
                        // A pattern whose first cell comes from a move rather than the down event
                        // starts here: a hit that leaves exactly one cell sets drawing and fires
                        // onPatternStarted.
                        if (hitCell != null && gridLength == 1) {
                            this.drawing = true;
                            this.notifyPatternStarted();
                        }

                        // The position is stored only after a combined x and y movement above 1%
                        // of a cell, which is 2 pixels for 200-pixel cells; smaller jitter leaves
                        // lastX and lastY unchanged.
                        float dx = Math.abs(x - this.lastX);
                        float dy = Math.abs(y - this.lastY);
                        if (dx + dy > this.cellWidth * 0.01F) {
                            float lastX = x;
                           float lastY = y;
                           this.lastX = lastX;
                           this.lastY = lastY;
                            this.invalidate();
                        }
                    }

                    // One full redraw after the batch, so the path reflects every point handled.
                    this.invalidate();
                    return true;
                }
                default: {
                    return false;
                }
            }
        } else {
            i.a("event");
            throw null;
        }
    }

    /**
     * Starts the cell's animation with 600, appends the cell to cellList, marks it visited, then
     * notifies the listener. It does not check for duplicates, so callers test visited first.
     */
    public final void addCell(FloatAnimator cell) {
        cell.start(600);

        CellGrid currentGrid = this.grid;
        if (currentGrid != null) {
            currentGrid.cellList.add(cell);
            currentGrid.visited[cell.row][cell.column] = true;
        } else {
            i.a();
            throw null;
        }

        if (this.listener != null) {
            OnPatternListener onPatternListener = this.listener;
            if (onPatternListener == null) {
                i.a();
                throw null;
            } else {
                onPatternListener.onPatternCellAdded();
            }
        }
    }

    /**
     * Empties the list and every visited row, cancels a pending reset and returns to Correct mode.
     * It does not notify the listener; clearAndNotify and the touch handlers do that.
     */
    public final void clearPattern() {
        cancelReset();
        CellGrid currentGrid = this.grid;
        if (currentGrid == null) {
            i.a();
            throw null;
        } else {
            currentGrid.cellList.clear();

            for (int i = 0; i < currentGrid.rows; ++i) {
                Arrays.fill(currentGrid.visited[i], false);
            }

            this.displayMode = DisplayMode.Correct;
            this.invalidate();
        }
    }

    public final DisplayMode getDisplayMode() {
        return this.displayMode;
    }

    public final int getDotColor() {
        return this.dotColor;
    }

    /**
     * Number of cells in the current pattern, as counted by the grid.
     */
    public final int getLockNum() {
        CellGrid gridRef = this.grid;

        if (gridRef != null) {
            return gridRef.getCellCount();
        } else {
            i.a();
            throw null;
        }
    }

    public final int getPathColor() {
        return this.pathColor;
    }

    public final String getPatternString() {
        return this.patternToString();
    }

    /**
     * Stores the colour and applies it to the dot paint; onDraw sets the paint for each dot from
     * the stored field anyway.
     */
    public final void setDotColor(int color) {
        this.dotColor = color;
        Paint paint = this.dotPaint;
        paint.setColor(color);
        this.invalidate();
    }

    /**
     * Switching to Wrong recolours visited dots and the path on the next frame.
     */
    public final void setDisplayMode(DisplayMode displayMode) {
        if (displayMode != null) {
            this.displayMode = displayMode;
            this.invalidate();
        } else {
            i.a("displayMode");
            throw null;
        }
    }

    public final void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    /**
     * Only one listener is kept; a new one replaces the previous one.
     */
    public final void setOnPatternListener(OnPatternListener onPatternListener) {
        if (onPatternListener != null) {
            this.listener = onPatternListener;
        } else {
            i.a("onPatternListener");
            throw null;
        }
    }

    /**
     * Stores the path colour; onDraw sets the paint from the stored field on each frame unless the
     * mode is Wrong.
     */
    public final void setPathColor(int lineColor) {
        this.pathColor = lineColor;
        Paint paint = this.pathPaint;
        paint.setColor(lineColor);
        this.invalidate();
    }

    public final void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    // Encodes each cell as "row-column" (three digits each), joined by '&'
    public final String patternToString() {
        CellGrid gridRef = this.grid;

        if (gridRef != null) {
            int max = gridRef.cellList.size();

            StringBuilder res = new StringBuilder(max);
            for (int j = 0; j < max; j++) {

                FloatAnimator cell = gridRef.cellList.get(j);
                String value = String.format("%03d", cell.row);

                String value2 = String.format("%03d", cell.column);

                res.append(value + '-' + value2);
                if (j != max - 1) res.append('&');
            }

            return res.toString();
        } else {
            i.a();
            throw null;
        }
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // Three rows of the default 200-pixel cells ask for at least 600 pixels.
        return this.rows * this.cellSize;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return this.columns * this.cellSize;
    }

    /**
     * Under AT_MOST the view takes exactly the cell count times cellSize; otherwise the given size
     * is split evenly. The smaller cell dimension is then used for both axes so that cells stay
     * square: an EXACTLY 600×900 spec gives 200 and 300, both become 200, and the view still
     * reports 600×900.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float cellWidth;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            int cellSize = this.cellSize;
             cellWidth = (float) cellSize;
            width = this.columns * cellSize;
        } else {
             cellWidth = (float) width / (float) this.columns;
        }
        this.cellWidth = cellWidth;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            int cellSize = this.cellSize;
             // From here the local named cellWidth holds the cell height.
             cellWidth = (float) cellSize;
            height = this.rows * cellSize;
        } else {
             cellWidth = (float) height / (float) this.rows;
        }
        this.cellHeight = cellWidth;
        this.cellWidth = Math.min(this.cellWidth, this.cellHeight);
        this.cellHeight = Math.min(this.cellWidth, this.cellHeight);
        this.setMeasuredDimension(width, height);
    }

    /**
     * Correct draws visited dots and the path in the normal colours; Wrong uses the error colours.
     */
    public enum DisplayMode {
        Correct, Wrong;
    }

    /**
     * Callbacks in gesture order: onPatternStarted when drawing begins, onPatternCellAdded for
     * each cell including filled-in ones, onPatternComplete on lift with a non-empty pattern, and
     * onPatternCleared on delayed resets, cancels and touch-downs that miss.
     */
    public static interface OnPatternListener {
        void onPatternCellAdded();

        void onPatternCleared();

        void onPatternComplete(PatternView patternView);

        void onPatternStarted();
    }
}
