/**
 * Reads, rebuilds and edits shape outlines by walking them with a BPathIterator one segment at a
 * time. pathCoords turns a path into a Vec of per-segment Vecs, and makePath and makeCentredPath
 * turn that layout back into a BGeneralPath, rounding coordinates to whole numbers on the way.
 * getNearest scores points and straight segments against a query position, and updatePath uses
 * such a segment position to copy a path while moving, deleting or inserting at one segment.
 * pathCoords and updatePath share the static segCoords buffer, which every segment read
 * overwrites.
 */
class Path {

    static void printPath(BShape path) {
        BPathIterator pathIt = path.getPathIterator(null);
        float[] segCoords = new float[6];
        BugWorks.npr("-- Path --------------------------------");
        while (!pathIt.isDone()) {
            // currentSegment fills only as many coordinates as the segment type needs, so the
            // untouched slots still hold values from earlier segments.
            int segType = pathIt.currentSegment(segCoords);
            if (segType == BPathIterator.SEG_LINETO) {
                BugWorks.npr("SEG_LINETO "+segCoords[0]+" "+segCoords[1]);
            } else if (segType == BPathIterator.SEG_MOVETO) {
                BugWorks.npr("SEG_MOVETO "+segCoords[0]+" "+segCoords[1]);
            } else if (segType == BPathIterator.SEG_CLOSE) {
                BugWorks.npr("SEG_CLOSE "+segCoords[0]+" "+segCoords[1]);
            } else if (segType == BPathIterator.SEG_QUADTO) {
                BugWorks.npr("SEG_QUADTO "+segCoords[0]+" "+segCoords[1]+" "+segCoords[2]+" "+segCoords[3]);
            } else if (segType == BPathIterator.SEG_CUBICTO) {
                BugWorks.npr("SEG_CUBICTO "+
                      segCoords[0]+" "+segCoords[1]+" "+
                      segCoords[2]+" "+segCoords[3]+" "+
                      segCoords[4]+" "+segCoords[5]);
            } else {
                BugWorks.npr("Type: "+segType+" "+segCoords);
            }
            pathIt.next();
        }
    }

    /**
     * Returns the type of the segment at targetIndex; past the end it returns the last segment's
     * type, and on an empty path -1. For move, line, line, close and targetIndex 2 it stops on the
     * second line and returns SEG_LINETO.
     */
    static int pathSegType(int targetIndex, BShape path) {
        BPathIterator pathIt = path.getPathIterator(null);
        float[] segCoords = new float[6];
        int index = 0;
        int segType = -1;
        while (!pathIt.isDone()) {
            segType = pathIt.currentSegment(segCoords);
            if (index == targetIndex) {
                break;
            } else {
                index++;
                pathIt.next();
            }
        }
        return segType;
    }

    /**
     * Shared scratch buffer for pathCoords and updatePath; each currentSegment call overwrites it,
     * so its contents are only meaningful right after a read.
     */
    private static float[] segCoords = new float[6];

    /**
     * Produces one entry per segment: a move as the string "@ x y", a close as an empty Vec, and
     * lines, quads and cubics as 2, 4 or 6 numbers, which is the layout makePath switches on.
     */
    static Vec pathCoords(BShape path, String middle) {
        BPathIterator pathIt = path.getPathIterator(null);
        Vec vec = new Vec();
        while (!pathIt.isDone()) {
            int segType = pathIt.currentSegment(segCoords);
            if (segType == BPathIterator.SEG_MOVETO) {
                vec.add(new Vec("@ "+segCoords[0]+" "+segCoords[1]));
            } else if (segType == BPathIterator.SEG_CLOSE) {
                vec.add(new Vec());
            } else if (segType == BPathIterator.SEG_LINETO) {
                vec.add(new Vec(""+segCoords[0]+" "+segCoords[1]));
            } else if (segType == BPathIterator.SEG_CUBICTO) {
                vec.add(new Vec(""+
                                segCoords[0]+" "+segCoords[1]+" "+
                                segCoords[2]+" "+segCoords[3]+" "+
                                segCoords[4]+" "+segCoords[5]));
            } else if (segType == BPathIterator.SEG_QUADTO) {
                vec.add(new Vec(""+
                                segCoords[0]+" "+segCoords[1]+" "+
                                segCoords[2]+" "+segCoords[3]));
            }
            pathIt.next();
        }
        // middle is appended to the first entry, which for a path built by moveTo is the "@" move
        // entry.
        if (middle != null) {
            vec.vecAt(0).add(middle);
        }
        return vec;
    }

    static Vec pathCoords(BShape path) {
        return pathCoords(path, null);
    }

    /**
     * Each entry is read as a point at indices 0 and 1; only those two numbers are used for the
     * bounds and only they are shifted.
     */
    static BGeneralPath makeCentredPath(Vec pathVec) {
        double minX = 0;
        double minY = 0;
        // min starts at the largest double and max at its negation, so the first point sets all
        // four bounds.
        double maxX = Double.MAX_VALUE;
        double maxY = Double.MAX_VALUE;
        minX = maxX;
        minY = maxY;
        maxX = -maxX;
        maxY = -maxY;
        double cX;
        double cY;
        for (int i = 0; i < pathVec.length(); i++) {
            Vec segment = pathVec.vecAt(i);
            cX = segment.numAt(0);
            cY = segment.numAt(1);
            if (cX < minX) {
                minX = cX;
            }
            if (cY < minY) {
                minY = cY;
            }
            if (cX > maxX) {
                maxX = cX;
            }
            if (cY > maxY) {
                maxY = cY;
            }
        }
        // The centre is the middle of the bounding box: points (0,0) and (10,4) give centre (5,2),
        // and they become (-5,-2) and (5,2).
        double centreX = (minX+maxX)/2;
        double centreY = (minY+maxY)/2;
        for (int i = 0; i < pathVec.length(); i++) {
            Vec segment = pathVec.vecAt(i);
            segment.setAt(segment.numAt(0)-centreX, 0);
            segment.setAt(segment.numAt(1)-centreY, 1);
        }
        // Prefixing "@" turns the first point into a move, and the trailing empty Vec becomes a
        // closePath, giving one closed outline.
        pathVec.vecAt(0).insert("@");
        pathVec.add(new Vec());
        return makePath(pathVec);
    }

    /**
     * Entries are picked by shape: a string at index 0 means a move with coordinates at 1 and 2,
     * length 0 a close, and 2, 4 or 6 numbers a line, quad or cubic; any other length adds
     * nothing.
     */
    static BGeneralPath makePath(Vec pathVec) {
        BGeneralPath path = new BGeneralPath();
        Vec segment;
        for (int i = 0; i < pathVec.length(); i++) {
            segment = pathVec.vecAt(i);
            if (segment.hasStringAt(0)) {
                // The int casts truncate toward zero, so 3.7 becomes 3 and -3.7 becomes -3.
                path.moveTo((int) segment.numAt(1), (int) segment.numAt(2));
            } else if (segment.length() == 0) {
                path.closePath();
            } else if (segment.length() == 2) {
                path.lineTo((int) segment.numAt(0), (int) segment.numAt(1));
            } else if (segment.length() == 4) {
                path.quadTo((int) segment.numAt(0), (int) segment.numAt(1),
                            (int) segment.numAt(2), (int) segment.numAt(3));
            } else if (segment.length() == 6) {
                path.curveTo((int) segment.numAt(0), (int) segment.numAt(1),
                             (int) segment.numAt(2), (int) segment.numAt(3),
                             (int) segment.numAt(4), (int) segment.numAt(5));
            }
        }
        return path;
    }

    /**
     * Counts every segment the iterator yields, moves and closes included.
     */
    static int getLength(BGeneralPath path) {
        int length = 0;
        BPathIterator pathIt = path.getPathIterator(null);
        while (!pathIt.isDone()) {
            length++;
            pathIt.next();
        }
        return length;
    }

    /**
     * Reused for every point-to-segment distance so that getNearest does not create a line per
     * segment.
     */
    private static BLine dummyLine = new BLine();

    /**
     * Returns the closest vertex's segment index and distance, the closest straight segment's
     * index and distance, then secondClosest; indices stay -1 when nothing qualifies. For move
     * (0,0), line (10,0) and a query at (4,3), the vertices lie 5 and about 6.7 away and the
     * segment 3 away, giving [0, 5, 1, 3, MAX_VALUE].
     */
    static Vec getNearest(double x, double y, BShape path) {
        float dX = (float) x;
        float dY = (float) y;
        int closestPointIndex = 0;
        boolean singleIsCloser = false;
        float[] segCoords = new float[6];
        float startX = 0;
        float startY = 0;
        float currentX = 0;
        float currentY = 0;
        // secondClosest only takes the distance that a new closest vertex replaces, so it can stay
        // at MAX_VALUE, as in the example above.
        double secondClosest = Double.MAX_VALUE;
        double closestPointDistance = secondClosest;
        double closestPointSegIndex = -1;
        double closestSegment = -1;
        double closestSegDistance = secondClosest;
        int segIndex = 0;
        BPathIterator pathIt = path.getPathIterator(null);
        while (!pathIt.isDone()) {
            int segType = pathIt.currentSegment(segCoords);
            if (segType == BPathIterator.SEG_MOVETO) {
                currentX = segCoords[0];
                currentY = segCoords[1];
                double dist = Geom.distance(currentX, currentY, dX, dY);
                // Only the first move of the path is recorded as the start, so every close
                // measures back to that point.
                if(segIndex == 0) {
                    startX = currentX;
                    startY = currentY;
                }
                if (dist < closestPointDistance) {
                    closestPointSegIndex = segIndex;
                    secondClosest = closestPointDistance;
                    closestPointDistance = dist;
                }
            } else if (segType == BPathIterator.SEG_CLOSE
                       || segType == BPathIterator.SEG_LINETO) {
                float pointX = 0;
                float pointY = 0;
                // A close runs from the current point back to the path start, so it is scored like
                // a line ending there.
                if (segType == BPathIterator.SEG_CLOSE) {
                    pointX = startX;
                    pointY = startY;
                } else {
                    pointX = segCoords[0];
                    pointY = segCoords[1];
                }
                double dist = Geom.distance(dX, dY, pointX, pointY);
                if (dist < closestPointDistance) {
                    closestPointSegIndex = segIndex;
                    secondClosest = closestPointDistance;
                    closestPointDistance = dist;
                }
                dummyLine.setLine(currentX,currentY,pointX,pointY);
                // The end of this straight segment becomes the start of the next; quad and cubic
                // segments are not scored.
                currentX = pointX;
                currentY = pointY;
                dist = dummyLine.ptSegDist(dX,dY);
                if (dist < closestSegDistance) {
                    closestSegment = segIndex;
                    closestSegDistance = dist;
                }
            }
            pathIt.next();
            segIndex++;
        }
        Vec retVec = new Vec();
        retVec.add(new Double(closestPointSegIndex));
        retVec.add(new Double(closestPointDistance));
        retVec.add(new Double(closestSegment));
        retVec.add(new Double(closestSegDistance));
        retVec.add(new Double(secondClosest));
        if (singleIsCloser) {
            retVec.add(singleIsCloser);
        }
        return retVec;
    }

    static double getNearestSeg(double x, double y, BShape path) {
        // Index 2 of getNearest's result is the nearest straight segment's index.
        return getNearest((float) x, (float) y, path).numAt(2);
    }

    /**
     * "newLine" adds two straight segments through p1 and then p2, and "newQuad" adds one curve
     * with p1 as control point and p2 as end; any other string leaves the path as it is.
     * Coordinates are rounded to the nearest integer.
     */
    static void addSeg(String segType, float p1X, float p1Y,
                       float p2X, float p2Y, BGeneralPath path) {
        if (segType == "newLine") {
            path.lineTo(Math.round(p1X), Math.round(p1Y));
            path.lineTo(Math.round(p2X), Math.round(p2Y));
        } else if (segType == "newQuad") {
            path.quadTo(Math.round(p1X), Math.round(p1Y),
                        Math.round(p2X), Math.round(p2Y));
        }
    }

    /**
     * Copies path segment by segment into a new path and changes only the segment at the integer
     * part of segPos; a non-zero fractional part marks the control point of a quad. For example,
     * segPos 3.5 gives targetIndex 3 with the midpoint flagged, while 3.0 targets the end point of
     * segment 3.
     */
    static BGeneralPath updatePath(String message, double segPos,
                                   float mouseX, float mouseY, BGeneralPath path) {
        BPathIterator pathIt = path.getPathIterator(null);
        int segIndex = 0;
        int segType = -1;
        int targetIndex = (int) segPos;
        float pathStartX = 0;
        float pathStartY = 0;
        float midPtF = (float) (segPos - targetIndex);
        boolean midPointPresent = (midPtF != 0);
        BGeneralPath newPath = new BGeneralPath();
        // The error is shown but copying continues; the targetIndex > 0 test below keeps the first
        // move in the new path.
        if (message == "delete" && targetIndex == 0) { // still initial point
            BugWorks.showUserError("Cannot change initial path point");
        }
        while (!pathIt.isDone()) {
            segType = pathIt.currentSegment(segCoords);
            // Deleting an end point drops the whole segment, so the path runs straight from the
            // previous point to the next one.
            if (segIndex == targetIndex
                && targetIndex > 0
                && message == "delete"
                && !midPointPresent) {
                // deleted segment is left out of the new path
            } else if (segType == BPathIterator.SEG_MOVETO) {
                // The start is kept so that a close can be rebuilt as a line back to it when it is
                // the target.
                if (segIndex == 0) {
                    pathStartX = segCoords[0];
                    pathStartY = segCoords[1];
                }
                if (segIndex == targetIndex && message == "move") {
                    newPath.moveTo((int) mouseX, (int) mouseY);
                } else {
                    newPath.moveTo((int) segCoords[0], (int) segCoords[1]);
                }
            } else if (segType == BPathIterator.SEG_LINETO
                       || segType == BPathIterator.SEG_CLOSE) {
                float pointX;
                float pointY;
                if (segType == BPathIterator.SEG_CLOSE) {
                    pointX = pathStartX;
                    pointY = pathStartY;
                } else {
                    pointX = segCoords[0];
                    pointY = segCoords[1];
                }
                if (segIndex != targetIndex) {
                    if (segType == BPathIterator.SEG_CLOSE) {
                        newPath.closePath();
                    } else {
                        newPath.lineTo((int) pointX, (int) pointY);
                    }
                } else {
                    // "move" sends the end point to the mouse; "newLine" inserts a vertex at the
                    // mouse before the old end; "newQuad" bends the segment with the mouse as
                    // control point.
                    if (message == "move") {
                        newPath.lineTo((int) mouseX, (int) mouseY);
                    } else if (message == "newLine") {
                        newPath.lineTo((int) mouseX, (int) mouseY);
                        newPath.lineTo((int) pointX, (int) pointY);
                    } else if (message == "newQuad") {
                        newPath.quadTo((int) mouseX, (int) mouseY,
                                       (int) pointX, (int) pointY);
                    }
                }
            } else if (segType == BPathIterator.SEG_QUADTO) {
                float midPtX = segCoords[0];
                float midPtY = segCoords[1];
                float pointX = segCoords[2];
                float pointY = segCoords[3];
                if (segIndex != targetIndex) {
                    newPath.quadTo((int) midPtX, (int) midPtY,
                                   (int) pointX, (int) pointY);
                } else {
                    // Deleting a quad's control point flattens it into a line to the same end, and
                    // moving it keeps the end while the control point follows the mouse.
                    if (message == "delete" && midPointPresent) {
                        newPath.lineTo((int) pointX, (int) pointY);
                    } else if (message == "move" && midPointPresent) {
                        newPath.quadTo((int) mouseX, (int) mouseY,
                                       (int) pointX, (int) pointY);
                    } else if (message == "move") {
                        newPath.quadTo((int) midPtX, (int) midPtY,
                                       (int) mouseX, (int) mouseY);
                    }
                }
            } else if (segType == BPathIterator.SEG_CUBICTO) {
                float endX;
                float endY;
                // A targeted cubic always gets the mouse as its end point while both of its
                // control points are kept.
                if (segIndex == targetIndex) {
                    endX = mouseX;
                    endY = mouseY;
                } else {
                    endX = segCoords[4];
                    endY = segCoords[5];
                }
                newPath.curveTo((int) segCoords[0], (int) segCoords[1],
                                (int) segCoords[2], (int) segCoords[3],
                                (int) endX, (int) endY);
            }
            pathIt.next();
            segIndex++;
        }
        return newPath;
    }    
        
}
