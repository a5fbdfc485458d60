/*
 * Holds a shape's center, size, top-left corner and line width, and answers point and shape tests
 * by branching on the runtime subclass. contains(x,y) picks an oval, rectangle or polygon test;
 * containmentOf checks the other shape's corners or vertices against it to get a fraction in
 * [0,1]; contains(BShape,boolean) turns that fraction into a yes or no. setShapeParams must run
 * before any test, because only it derives the top-left corner from center and size.
 */
import java.awt.Polygon;

class BShape {

  public double xTopLeft,   yTopLeft,   
                xCenter,    yCenter,           // center of oval
                width, height,              // dimension of rectangle
                lineWidth=1; 

  public void setShapeParams(double xCenter,
                                  double yCenter,
                                  double width, 
                                  double height,
                                  double lineWidth)
  {                        
    this.xCenter   = xCenter;           
    this.yCenter   = yCenter;  
    this.width     = width; 
    this.height    = height;
    // Corner is derived here only, e.g. center x 10 and width 4 give xTopLeft 8; setting width
    // directly leaves it stale.
    xTopLeft    = xCenter - width/2; 
    yTopLeft    = yCenter - height/2; 
    this.lineWidth = lineWidth;
  }

  public boolean rectangleContains(double x, double y)  {
    return x >= xTopLeft &&    y >= yTopLeft  && 
           x <= xTopLeft+width && y <= yTopLeft + height;
  }
  
  public boolean ovalContains(double x, double y)  {
    boolean b = false;

    if (width==height)  // circle
      b = Geom.distance(x,y, xCenter,yCenter) <= width/1.9;
    else             // ellipse
      b =  rectangleContains(x,y);
    return b;
  }
  
  public boolean pathContains(double x, double y)  {
    // The cast relies on the caller's instanceof check; coordinates are truncated to int for the
    // polygon test.
    Polygon p = ((BGeneralPath)this).getPolygon();
    return p != null && p.contains((int)x, (int)y);
  }

  // dispatches the point test according to the concrete shape type
  boolean contains(double x, double y) {
    boolean b = false;
      if (this instanceof BOval)
        b = ovalContains(x,y);
      else if (this instanceof BRectangularShape)
        b =  rectangleContains(x,y);
      else if (this instanceof BGeneralPath)
        b =  pathContains(x,y);
    return b;
  }
  
  // return: [0:1]
  // 1: fully contained
  // 0: not contained at all
  double containmentOf(BShape a) {
    double contained    = 0,
           numOfChecks = 0,
           length, r1,r2;

    if (this instanceof BOval && a instanceof BOval) {
      // Both ovals are treated as circles of radius width/2: 2 means one lies wholly inside the
      // other (fraction 1), 1 means they overlap (0.5), 0 means apart. E.g. r1=5, r2=2, length 1:
      // 1+2<5 gives 1.0.
      numOfChecks = 2;// otherwise if 0, not contained at all, if 1, maybe the case the 2 coincide
      r1 = this.width/2;
      r2 = a.width/2;
        length = Geom.distance(xCenter,yCenter, a.xCenter,a.yCenter); 
        if (length + r1 < r2  ||  length + r2 < r1)
          contained = 2;
      else if (length < r1 + r2)  
          contained = 1;
    }
    else if (a instanceof BRectangularShape) {
      BRectangularShape r = (BRectangularShape)a;
      numOfChecks = 4;
      // Each corner inside adds a quarter, so two corners give 0.5.
      if (contains(r.xTopLeft,r.yTopLeft))                  contained++;
      if (contains(r.xTopLeft+r.width, r.yTopLeft))         contained++;
      if (contains(r.xTopLeft+r.width, r.yTopLeft+r.height))contained++;
      if (contains(r.xTopLeft, r.yTopLeft+r.height))        contained++;
    }
    else if (a instanceof BGeneralPath) {
      BGeneralPath r = (BGeneralPath)a;
      numOfChecks = r.xCoords.length();
      for (int i=0; i < numOfChecks; i++) 
        if (contains(r.xCoords.numAt(i),r.yCoords.numAt(i)))
          contained++;
    }
    return contained/numOfChecks; 
  }
  
  // Check if "a" shape is contained (or intersect, depending on "entirely" parameter)
  // a: shape to check
  // entirely: if true, full containment is required; otherwise any overlap counts
  boolean contains(BShape a, boolean entirely) {
    // Any overlap is a fraction above 0; full containment allows for floating-point error.
    double limit = .999; // rounding error

    double contained = containmentOf(a);
    return entirely ? contained > limit :  contained > 0;
  }
  
  public boolean contains(BShape a) {
    // Tried in both directions, so either shape wholly inside the other counts.
    return contains(a, true) || a.contains(this, true);
  }

  public boolean intersects(BShape a) {
    return contains(a, false) || a.contains(this, false);
  }

  public BPathIterator getPathIterator(BAffineTransform matrix) {
    BGeneralPath path;
    path = (this instanceof BGeneralPath) ? (BGeneralPath)this : null;
    // Rectangular shapes become a new path before the optional transform.
    path = (this instanceof BRectangularShape) ? new BGeneralPath((BRectangularShape)this) : path;
    if (matrix != null)
      path = path.createTransformedShape(matrix);
    return new BPathIterator(path);
  }

  public BRectangle getBounds() {
    BRectangle b = null;
    if (this instanceof BGeneralPath)
      b = ((BGeneralPath)this).getBounds();
    else if (this instanceof BRectangularShape) {
      BRectangularShape r = (BRectangularShape)this;
    b = new BRectangle(r.xTopLeft, r.yTopLeft, r.width, r.height);
  }
    return b;
  }
}
