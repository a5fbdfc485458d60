/**
 * Static plane-geometry helpers in degrees, with angles normalised to 0–360 and points returned as
 * two-element Vecs.
 */
class Geom {
public static double sign(double n) {
  return((n < 0) ? -1 : ((n > 0) ? 1 : 0));
  }

public static double normalAngle(double ang) {
  // Values above 360 are reduced and negatives raised: 725 gives 5, -30 gives 330, and 360 itself
  // is kept.
  if (ang > 360) ang = ang % 360;
  while (ang < 0) ang += 360;
  return(ang);
  }

public static double angleBetween(double ang1, double ang2) {
  double angle = normalAngle(ang1) + 360 - (normalAngle(ang2) + 360);
  // Signed difference ang1 - ang2 within ±180: 10 and 350 give -340, which wraps to 20.
  if (angle > 180) angle = -(360 - angle);
  else if (angle < -180) angle = (360 + angle);
  return(angle);
  }
/**
 * 57.2958 is degrees per radian.
 */
static double toRadians(double a) { return(a / 57.2958); }
public static Vec rotate(double x, double y, double x0, double y0, double rotateAngle) {
  Vec v = new Vec();
  double
          a = toRadians(normalAngle(360-rotateAngle)),
          sina = Math.sin(a),
          cosa = Math.cos(a),
          xout = (x-x0)*cosa + (y-y0)*sina + x0,
          yout = -((x-x0)*sina) + (y-y0)*cosa + y0;

  v.setAt(xout, 0);
  v.setAt(yout, 1);
  return(v);
  }
public static Vec offsetPos(double x, double y, double angle, double offset) {
  // Point lying offset units from (x, y) toward angle, where angle 0 points to smaller y.
  return(Geom.rotate(x, y - offset, x, y, angle));
  }
private static double fullCircle = 2 * Math.PI;
public static double angleTowards(double x1, double y1, double x2, double y2) {
  return(normalAngle(((Math.atan2(x1 - x2, -(y1 - y2)) + Math.PI) / fullCircle) * 360));
  }
public static double distance(double x1, double y1, double x2, double y2) {
  double
      dx = (x1 - x2),
      dy = (y1 - y2);
  return(Math.sqrt ( (dx * dx) + (dy * dy) ) );
  }
}
