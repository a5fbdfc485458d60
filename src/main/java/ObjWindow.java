/*
 * Base window for an object's view. paint forwards drawing to the display of a ProxyWindow or
 * TransformerAgent, or to a ProcessorAgent's own paint; other subclasses draw nothing here.
 */
import java.awt.Frame;

class ObjWindow extends Frame {

	 Obj obj; // attached to creator's obj/agent

	 boolean readyToDisplay = false;

     private static final long serialVersionUID = 7526472295622776147L;

	 public ObjWindow () {
	 	}

	 /**
	  * Takes no arguments, so it is separate from AWT's paint(Graphics).
	  */
	 public void paint () {
	   	if (this instanceof ProxyWindow) {
		  	((ProxyWindow) this).objDisplay.paint();
			return;
			}
	   	if (this instanceof TransformerAgent) {
		  	((TransformerAgent) this).transformerDisplay.paint();
			return;
			}
	   	if (this instanceof ProcessorAgent) {
		  	((ProcessorAgent) this).paint();
			return;
			}
		}

}
