/**
 * An ObjWindow tied to the Part that uses it: setHost stores the part and its obj, and titles the
 * window with the part's full name.
 */
class Agent extends ObjWindow {
	Part hostPart;
	Obj hostBug;
	String name;
	private static final long serialVersionUID = 7526472295622776147L;

	void setHost(Part hostPart, String wTitle, String ofName) {
		this.hostPart = hostPart;
		hostBug = hostPart.obj;
		if (wTitle != null)
			this.setTitle(wTitle + " " + 
				(ofName == "processor" ? "program" : ofName)
				+ " (used by " + this.hostPart.getFullName() + ")"); 
	}
	public String toString() {
		return getName() + " used by " + hostPart.getFullName();
	}
}
