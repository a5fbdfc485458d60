/*
 * Interprets a list of commands for the bug that a processor agent is attached to. Each
 * executeCommand call runs one command, or one substep of a movement. initProcessorFor installs
 * the code, indexes setpos labels into locationMap and clears the variables. executeCode calls it
 * on the first simulation cycle or when the agent's code changes, then loops until the program
 * ends, halts or runs out of time. Arguments pass through evaluate, which resolves numbers,
 * booleans, variables, dotted property references, random and log/exp terms and binary
 * expressions; typeOf leaves its converted value in the shared num, bool and object fields for the
 * caller to read straight away.
 */
import java.awt.Color;
import java.awt.Toolkit;
import java.lang.reflect.Method;

class ProcessorExecutive implements Runnable {
    /**
     * Each command is a Vec holding the command name at 0, its target text at 1 and its argument
     * Vec at 2; null until initProcessorFor installs a list.
     */
    Vec code=null;
    /**
     * Maps each setpos label to its command index, plus the pseudo labels start (-1) and end (the
     * command count).
     */
    Vec locationMap;
    /**
     * Maps variable names to values; each initProcessorFor replaces it with an empty map.
     */
    Vec varMap;

    ProcessorAgent processorAgent;
    /**
     * Refreshed from the agent on every input-source lookup; when there is no agent, the map from
     * the last lookup is kept.
     */
    Vec inputSourceMap;
    PrintWindow printWindow;
    
    /**
     * Milliseconds allowed for one executeCode call; -1 means no limit.
     */
    long maxExecutionTime=-1;
    long executionStartTime;

    /**
     * Stops the executeCode loop. It is set at program end or after a move or turn substep in
     * multi-cycle runs, and cleared by the next executeCode.
     */
    boolean executionHalted=false;
    /**
     * Scratch outputs of typeOf: only the field matching the returned type is updated, and the
     * next typeOf call overwrites it.
     */
    double num;
    boolean bool=false;
    boolean repaintNeeded=false;
    Object object;

    final Vec cyclesRequiredMap=new Vec("[[turn 0.1][move 0.03]]");
    /**
     * commandIndex is the next command to run; cycleIndex counts the substeps already done for the
     * current move or turn.
     */
    int commandIndex=0;
    int cycleIndex=0;
    /**
     * Holds the substep count for move and turn, and -1 for other commands. cycleVal is the
     * per-substep amount, accumulatedVal the sum applied so far and targetVal the full amount.
     */
    double cyclesRequired;
    double cycleVal;
    double accumulatedVal; 
    double targetVal;
    
    public ProcessorExecutive(ProcessorAgent pa){
        processorAgent=pa;
    }
    
    Obj getHostBug(){
        return (processorAgent==null) ? null : processorAgent.hostBug;
    }

    /**
     * Returns "num" for Double or Integer (stored in num as a double), "bool" for Boolean and
     * "object" for anything else. It returns null for null, which leaves all scratch fields
     * untouched.
     */
    String typeOf(Object o){
        String ro=null;
        if(o==null) ro=null;
        else if(o instanceof Double){ro="num"; num=((Double)o).doubleValue();}
        else if(o instanceof Integer){ro="num"; num=((Integer)o).intValue();}
        else if(o instanceof Boolean){ro="bool"; bool=((Boolean)o).booleanValue();}
        else {ro="object"; object=o;}
        return ro;
    }

    /**
     * Parses n as an int and returns -1 when it is not one, so a literal "-1" looks the same as a
     * non-number.
     */
    int getIndex(String n){
        int r=-1;
        try{r=new Integer(n).intValue();}catch(NumberFormatException e){}
        return r;
    }
    
    /**
     * "nearest" picks the object closest to po, and a numeric string below the object count
     * selects that entry of BugWorks.objects. Any other string, including an out-of-range number,
     * is looked up by name.
     */
    Obj getIndicatedObj(String s, Obj po){
        Obj ro=null;
        if(s=="nearest") ro = po.getNearestObj(false);
        else{
            int i;
            if((i=getIndex(s))!=-1 && i<BugWorks.objects.length())
                ro=(Obj)BugWorks.objects.at(i); 
            else ro=BugWorks.getObjCalled(s);
        }
        return ro;
    }
    
    /**
     * Resolves a dotted name to a pair of target and property name. Only names starting with obj.,
     * sim., bug. or arena. are handled; the four-character prefix is dropped, and the rest is
     * split on dots and reversed so the property comes first. Returns null when there is no host
     * or no prefix, and an empty Vec when the name cannot be resolved.
     */
    Vec getPropRef(String n, boolean evaluateFlag){
        Vec ro=null;
        Obj o;
        Obj hostBug=getHostBug();

        // arena.x becomes obj.arena.x, so the two-segment case below then looks arena up as an
        // object name.
        if(n.startsWith("arena.")) n="obj."+n;
        if( hostBug != null && (n.startsWith("obj.") || n.startsWith("sim.") || n.startsWith("bug.")) ){
            Vec v=new Vec(BugWorks.substitute('.',' ',n.substring(4,n.length()))); v.reverse();
            // With evaluateFlag, each segment is evaluated and the results are rejoined with
            // spaces and reparsed, so a variable can supply an object index or a part name.
            if(evaluateFlag)v=new Vec(evaluateStringSequence(v,true));
            String prop=v.at(0).toString();
            if(v.length()==1)ro=new Vec(hostBug,prop);
            else if(v.length()==2){
                // bug.eye.color becomes [color eye]. eye is used as an object if the host has no
                // part by that name and it names an object; otherwise it is used as the host's
                // part.
                String s=v.at(1).toString();
                if(hostBug.getPartCalled(s)==null && (o=getIndicatedObj(s,hostBug))!=null)
                    ro=new Vec(o,prop);
                else{
                    Part part;
                    if((part=hostBug.getPartCalled(s))!=null)ro=new Vec(part,prop);
                }
            }else if(v.length()==3){
                String partName=v.at(1).toString();
                String objName=v.at(2).toString();
                Part part;
                if( (o=getIndicatedObj(objName,hostBug))!=null && (part=o.getPartCalled(partName))!=null)
                    ro=new Vec(part,prop);
            }
            if(ro==null) ro=new Vec();
        }
        return ro;
    }
    
    /**
     * Tries the segments literally first and evaluates them only when that fails. With i set to 3
     * and nothing called i, obj.i.X retries as obj.3.X. A null result is returned without a retry.
     */
    Vec getPropRef(String n){
        Vec r=getPropRef(n,false);
        if(r!=null && r.length()==0)r=getPropRef(n,true);
        return r;
    }
    
    /**
     * Handles the channel properties colorR/G/B and shellColorR/G/B. With val null it reads the
     * channel as a Double. With a Number it clamps the value to 0..255, rewrites the colour as a
     * "red green blue" string under color or shellColor and returns TRUE; setting colorR to 300 on
     * 10 20 30 stores "255 20 30". Any other case returns null, so callers fall through to
     * ordinary properties.
     */
    Object accessRGBVirtualProp(Obj o, String p, Object val){
        char c=p.charAt(p.length()-1);
        String s=null;
        boolean shellFlag=false;
        Object r=null;
        if(c=='R'||c=='G'||c=='B'){
            s=p.substring(0,p.length()-1);
            if(s.equals("color") || (shellFlag=s.equals("shellColor")) ){
                Color oc;
                oc = (shellFlag)?( o.getShellColor() ):( o.getColor() );
                if(val==null && oc!=null){
                    int i = (c=='R')?(oc.getRed()):((c=='G')?(oc.getGreen()):(oc.getBlue()));
                    r=new Double(i);
                }else if(val instanceof Number){
                    int red=oc.getRed();
                    int green=oc.getGreen();
                    int blue=oc.getBlue();
                    int i=((Number)val).intValue();
                    if( i>255 ) i=255;
                    else if( i<0 )i=0;
                    if(c=='R')red=i;
                    if(c=='G')green=i;
                    if(c=='B')blue=i;
                    
                    val=red+" "+green+" "+blue;
                    o.props.add(s,val);
                    r=Boolean.TRUE;
                }
            }
        }
        return r;
    }
    
    /**
     * Computes values relative to the host bug before falling back to stored properties; returns
     * null when objRef is null or the property is absent.
     */
    Object getPropVal(Obj objRef, String propRef){
        Object vo=null, val=null;
        char c;
        Obj hostBug=getHostBug();

        c=propRef.charAt(propRef.length()-1);
        if(objRef != null){
            if(propRef == "distance" && hostBug!=null) 
                val=new Double(hostBug.distance(objRef));
            else if(propRef == "direction" && hostBug!=null)
                val=new Double(hostBug.angleTowards(objRef));
            else if(propRef=="offset" && hostBug!=null){
                // offset is the angle between the bearing to the object and the host's heading.
                double r=Geom.angleBetween( hostBug.angleTowards(objRef), hostBug.getHeading() );
                val=new Double(r);
            }else if( ( propRef == "elevation" || propRef == "transition")&& hostBug!=null){
                // elevation folds the bearing into 0..180 and subtracts it from 180, so a bearing
                // of 270 folds to 90 and yields 90. transition first shifts the bearing by -90,
                // wrapping values under 90: a bearing of 45 becomes 315, folds to 45 and yields
                // 135.
                double angle=processorAgent.hostBug.angleTowards(objRef);
                if(propRef=="transition"){angle+=(angle<90)?360:0; angle-=90;}
                if(angle>180) angle=360-angle;
                val=new Double(180-angle);
            }else if((vo=accessRGBVirtualProp(objRef,propRef,null))!=null)val=vo;
            else{
                // size is the mean of width and length; X and Y are aliases for centerX and
                // centerY.
                if(propRef == "size") val=new Double( (objRef.getWidth()+objRef.getLength())/2.0 );
                else{
                    if(propRef=="X")propRef="centerX";
                    if(propRef=="Y")propRef="centerY";
                    val=objRef.props.on(propRef);
                }
            }
        }

        if( val != null ) val=BugWorks.eliminateAnyRedundancy(val);
        return val;
    }

    /**
     * Writes a property using the same aliases as getPropVal. Channel properties update the colour
     * string, and size sets both width and length to the same value.
     */
    void addPropVal(Obj objRef, String propRef, Object val){
        if(accessRGBVirtualProp(objRef,propRef,val)==Boolean.TRUE) return;
        if(propRef=="size"){
            objRef.props.add("width",val);
            propRef="length";
        }
        if(propRef=="X")propRef="centerX"; 
        if(propRef=="Y")propRef="centerY";
        objRef.props.add(propRef,BugWorks.eliminateAnyRedundancy(val));
    }
    
    /**
     * Returns null when n is not a resolvable property reference, so callers try other readings.
     * Returns Boolean false when it resolves but the property has no value.
     */
    Object evaluatePropRef(String n){
        Vec v;
        String p;
        Object ro=null;
        if((v=getPropRef(n))!=null && v.length()==2){
            p=v.stringAt(1);
            ro=getPropVal((Obj)v.at(0),p);
            if(ro==null)ro=new Boolean(false);
        }
        return ro;
    }
    
    /**
     * Tries, in order, a dotted property reference, then a leading minus that negates a numeric
     * value (-speed with speed 4 gives -4.0), then a variable lookup. Anything unresolved comes
     * back as the string itself.
     */
    Object evaluateVar(String s){
        Vec v;
        Object ro=null,obj;

        if(s.indexOf('.')>0 && (obj=evaluatePropRef(s)) != null)ro=obj;
        else if(s.startsWith("-")){
            if(typeOf(evaluateVar(s.substring(1,s.length())))=="num") ro=new Double(-num);
        }else{
            v=varMap.vecWithHead(s);
            if(v!=null) ro=v.at(1);
        }
        if(ro==null)ro=s;
        return ro;
    }

    /**
     * Concatenates the evaluated elements. With evaluateFlag each one is followed by a space, so
     * [a b] with a=1, b=2 gives "1 2 "; without it the result is "12", which is how ~-tied tokens
     * are joined.
     */
    String evaluateStringSequence(Vec v, boolean evaluateFlag){
        StringBuffer p=new StringBuffer();
        int i,len=v.length();
        for(i=0;i<len;i++){
            p.append( evaluate(v.at(i)) );
            if(evaluateFlag)p.append(" ");
        }
        return p.toString();
    }
    
    String getInputSourcePartName(String s){
        String ro=null;

        if(processorAgent != null) inputSourceMap=processorAgent.getInputSourceMap();
        if(inputSourceMap!=null) ro=inputSourceMap.stringOn(s);
        return ro;
    }
    
    /**
     * Evaluates and joins the pieces of a ~-tied target so names can be built from variables:
     * pos~i with i=2, and pos not a variable, becomes pos2.
     */
    String consolidateTiedString(String p){
        if(p.indexOf('~')!=-1){
            Vec v=new Vec(BugWorks.substitute('~',' ',p));
            p="";
            for(int i=0;i<v.length();i++)
                p+=evaluate(v.at(i));
        }
        return p;
    }
    
    Object evaluateString(String p){
        double d;
        Object ro=null;
        Part part;
        String objName;

        if(p.indexOf('~')!=-1)p=evaluateStringSequence(new Vec(BugWorks.substitute('~',' ',p)),false);
        int len=p.length();

        // The order sets precedence: simulation values, property references, log/exp and random
        // terms, input-source activations, then variables. A variable with one of the earlier
        // forms' names is never reached.
        if(p=="sim.cycle")ro=new Integer(BugWorks.getCycle());
        else if(p=="sim.maxDistance")ro=new Double(BugWorks.maxDistance);
        else if((p.indexOf('.')>0 && (ro=evaluatePropRef(p))!=null));
        else{
            Vec v;
            // The number must follow the prefix directly: exp0 gives 1.0 and log1 gives 0.0.
            if((p.startsWith("log") || p.startsWith("exp")) && len>3 
                    && (v=new Vec(p.substring(3,len))).length()==1 && v.hasNumAt(0))
                ro=new Double( (p.startsWith("log"))?(Math.log(v.numAt(0))):(Math.exp(v.numAt(0))) );
            else if( ((d=p.indexOf("random"))==0 || d==1) && len>6+d && 
                    (v=new Vec(p.substring(6+(int)d,len))).hasNumAt(0) && v.length()==1){
                int mult= p.charAt(0)=='-'?-1 : 1;
                double r=Math.random();
                if(v.hasIntAt(0) )ro=new Integer((int)Math.round(r*v.intAt(0)*mult));
                else if(v.hasNumAt(0)){
                    ro=new Double( r*v.numAt(0)*mult );
                }else if(v.at(0)=="Color") ro=Obj.getRandomColorName();
                else if(v.at(0)=="ShellWidth") ro=new Double(Obj.getRandomShellWidth());
                else ro=new Double(r*mult);
            }else if((objName=getInputSourcePartName(p))!=null && processorAgent != null 
                && processorAgent.hostBug != null && (part=processorAgent.hostBug.getPartCalled(objName))!=null){
                    // An input-source name reads the mapped part's activation, and a whole value
                    // becomes an Integer: 1.0 becomes 1.
                    ro=new Double(part.getActivation());
                    if((d=((Double)ro).doubleValue()) - (int)d == 0) ro=new Integer((int)d);
            }else{
                ro=evaluateVar(p);
                // A string result that parses to one Vec element is replaced by that element, and
                // whole numbers become Integers (4.0 becomes 4). This matters because = uses
                // equals, and an Integer never equals a Double.
                if(ro instanceof String){ v=new Vec((String)ro); if(v.length()==1) ro=v.at(0);}
                if(typeOf(ro)=="num" && num-(int)num==0) ro=new Integer((int)num);
            }
        }

        return ro;
    }
    
    static boolean isOperator(Object n){return ProcessorAgent.opPrecedence(n) != -1;}

    /**
     * Evaluates a single element directly, or an operand-operator-operand triple. Any other shape
     * returns null, so evaluateVec treats the Vec as text.
     */
    Object evaluateExpression(Vec v){
        int len=v.length();
        String op;
        Object v1,v2,ro=null,t1=null,t2=null;
        double number1 = 0;
        double number2 = 0;
        boolean bool1 = false;
        boolean bool2 = false;
        boolean s1Bool,s2Bool,s3Bool;
        
        if(len==1) ro=evaluate(v.at(0));
        else if(len==3 && isOperator(op=v.stringAt(1))){
            // Both operands are evaluated before either typeOf call, because evaluating them may
            // call typeOf itself and overwrite num, bool and object.
            v1=evaluate(v.at(0)); v2=evaluate(v.at(2));
            if((t1=typeOf(v1))=="num") number1=num; 
            else if(t1=="bool") bool1=bool; 
            else {Object obj=object;}
            if((t2=typeOf(v2))=="num") number2=num; 
            else if(t2=="bool") bool2=bool; 
            else {Object obj=object;}
            
            s1Bool = t1=="num" && t2=="num";
            s2Bool = t1=="bool" && t2=="bool";
            s3Bool = t1=="object" && t2=="object";
            
            // Arithmetic and comparisons need two numbers, and and/or need two booleans; a
            // mismatch yields false. Division or modulo by zero gives Infinity or NaN rather than
            // an exception.
            if( op=="+" && s1Bool) ro=new Double(number1+number2);
            else  if( op=="-" && s1Bool) ro=new Double(number1-number2);
            else  if( op=="*" && s1Bool) ro=new Double(number1*number2);
            else  if( op=="/" && s1Bool) ro=new Double(number1/number2);
            else  if( op=="%" && s1Bool) ro=new Double(number1%number2);
            else  if( op=="and" && s2Bool){boolean b=bool1&&bool2; ro=new Boolean(b); }
            else  if( op=="or" && s2Bool){boolean b=bool1||bool2; ro=new Boolean(b); }
            else  if( op=="<" && s1Bool) ro=new Boolean(number1<number2);
            else  if( op=="<=" && s1Bool) ro=new Boolean(number1<=number2);
            else  if( op==">" && s1Bool) ro=new Boolean(number1>number2);
            else  if( op==">=" && s1Bool) ro=new Boolean(number1>=number2);
            else  if( op=="!=" || op=="/=") ro=new Boolean(!(v1.equals(v2)));
            else  if( op=="=" ) ro=new Boolean(v1.equals(v2));
            else ro=new Boolean(false);
        }
        return ro;
    }
    
    Object evaluateVec(Vec v){
        Object ro=null;
        
        if(ro==null) ro=evaluateExpression(v);
        // A Vec that is not an expression becomes its evaluated elements joined with spaces:
        // [hello x] with x=5 gives "hello 5 ".
        if(ro==null) ro=evaluateStringSequence(v,true);
        return ro;
    }
    
    /**
     * Strings and Vecs are interpreted; any other value passes through unchanged.
     */
    Object evaluate(Object o){
        Object ro=null;
        if(o instanceof String) ro=evaluateString((String)o);
        else if(o instanceof Vec) ro=evaluateVec((Vec)o);
        else ro=o;
        return BugWorks.eliminateAnyRedundancy(ro);
    }
    
    Vec methodMap=new Vec();
    
    /**
     * Pauses 200 ms while the simulation runs. It then writes either to the shared output or to
     * this processor's own window, which is created on first use.
     */
    void print(String s){
        if(BugWorks.simRunning())BugWorks.sleep(200);
        if(BugWorks.allProcessorOutputInOneWindow)BugWorks.print(s);
        else {
            if(printWindow==null) printWindow=new PrintWindow();
            printWindow.add(s);
            printWindow.frame.setVisible(true);
        }
    }
        
    /**
     * Uses the agent's message field with a beep when there is one, otherwise the global warning.
     */
    void showWarningMessage(String s){
        if( processorAgent!=null && processorAgent.processorMessageField!=null){
            Toolkit.getDefaultToolkit().beep();
            processorAgent.processorMessageField.setText(s);
        }else BugWorks.showWarningMessage(s);
    }
    
    /**
     * Looks up a public Obj method by name using the exact runtime classes of the arguments, then
     * retries with every parameter typed Object. An Integer argument is tried as Integer, then as
     * Object. Any failure, including a null method when there is no host bug, is reported through
     * showThrownError instead of propagating.
     */
    void applyObjMethod(String n, Vec args){
        int i,len=args.length();
        Object str=new Object();
        Class [] argClasses=new Class[len];
        Method method=null;
        for(i=0;i<len;i++) argClasses[i]=args.at(i).getClass();
        Object [] argData=args.toArray();
        
        if(getHostBug()!=null){
            try{
                method=Obj.class.getMethod(n,argClasses);
            }catch (Exception e){
                try{
                    for(i=0;i<argClasses.length;i++){argClasses[i]=str.getClass();}
                    method=Obj.class.getMethod(n,argClasses);
                }catch(Exception ne){
                    BugWorks.showThrownError(ne,"Applying non-existent method: "+n+" "+args);
                }
            }
        }
        
        try{
            method.invoke(processorAgent.hostBug,argData);
        }catch (Exception e){
            BugWorks.showThrownError(e,"Error invoking method: "+n+" "+args);
        }
    }

    /**
     * Records each setpos label with the index of its own line; executing a setpos does nothing
     * else.
     */
    void executeSetPosCommands(){
        Vec v;
        int i,len=code.length();
        String s;

        for(i=0;i<len;i++){
            v=code.vecAt(i);
            if(v.stringAt(0)=="setpos"){
                s=v.stringAt(1);
                locationMap.add(s,new Integer(i));
            }
        }
    }
    
    /**
     * Runs one command or one substep of a move or turn, and advances commandIndex once the
     * command is complete.
     */
    void executeCommand(){
        String s,n;
        Vec cv,v;
        Vec propRef;
        Object obj=null;
        Obj hostBug=getHostBug();
        boolean tf=false;
        // Only in a running simulation with more than one cycle do move and turn stop execution
        // after each substep, which spreads them over later calls.
        boolean MultiCycle=(BugWorks.simRunning() && BugWorks.simulation.cycles>1)? true : false;
        boolean interruptExecution=false;
        double val2=Double.MIN_VALUE;
        // Stays -1 when the argument does not evaluate to a number.
        double num1=-1.0;

        cv=(Vec)code.vecAt(commandIndex);
        n=cv.stringAt(0);
        s=cv.stringAt(1);
        v=cv.vecAt(2);
        if(s != null) s= consolidateTiedString(s);
        
        // Later substeps reuse the stored per-substep amount without re-evaluating the argument,
        // so changing variables does not alter a move in progress.
        if(cycleIndex>0) num1=cycleVal; // if multi-cycle
        else{
            obj=evaluate(v);
            if(obj instanceof Number) num1=((Number)obj).doubleValue();
                
            // init acts as set only while the variable has no value; otherwise it matches no
            // branch and does nothing.
            if(n == "init"){ if(  varMap.on(s) == null) n = "set"; }
            // Distance scales with the bug's length: a bug of length 60 given move 10 travels 20.
            if(n=="move"&&hostBug!=null)
                num1*=hostBug.getLength()/30.0;
                
            val2=Math.abs(num1);
                
            // Only move and turn get a positive count; every other command gets -1, which makes
            // the end-of-command test below true so it finishes in one call. The count is the
            // distance over the bug's step size. For example, 10 with a move step of 4 gives 2.5.
            cyclesRequired= hostBug==null ? -1.0 : n=="move" ? val2/hostBug.getMoveStep() : n=="turn" ? val2/hostBug.getTurnStep(): -1.0;
                    
            if(cyclesRequired>0){ // break up command into smaller substeps
                // A count below 1 is raised to 1, so short moves still take one substep.
                if(cyclesRequired<1)cyclesRequired=1;
                targetVal=num1;
                accumulatedVal=0;
                // In the 10-by-4 example, dividing by 2.5 gives substeps of 4 while targetVal
                // stays 10. Truncating to 2 substeps leaves 2 for the last one to add.
                num1/=cyclesRequired;
                cycleVal=num1;
                cyclesRequired=(int)cyclesRequired;
            }
        }
                    
        if(n=="set"){
            // A trailing ? asks the user for the value, using the argument text without its first
            // and last characters as the prompt. A null response stops the simulation and returns
            // with commandIndex unchanged.
            if(v.stringAt(-1)=="?"){
                String p=v.toString();
                v=BugWorks.getResponse(p.substring(1,p.length()-1));
                if(v==null) {BugWorks.simWindow.stopSim(); return;}
                obj=evaluate(v);
            }       
            // A name without a property prefix is a plain variable. A resolved reference writes to
            // the object and also records the value under the full dotted name; an unresolved one
            // stores nothing.
            if((propRef=getPropRef(s))==null)
                    varMap.add(s,evaluate(v));
            else if(propRef.length()==2){
                addPropVal((Obj)propRef.at(0),propRef.stringAt(1),obj); // num1 not needed as already been evaluated
                varMap.add(s,obj);
                repaintNeeded=true;
            }
        }else if (n == "if"){
            // A non-boolean condition counts as false, and false skips exactly one command.
            if((obj instanceof Boolean))tf=((Boolean)obj).booleanValue();
            if(tf==false)commandIndex++;
        }else if (n == "print"){
            if(v != null) print(evaluateStringSequence(v,true));
        }else if (n == "goto"){
            // The jump lands on the setpos line itself, and the end-of-command increment resumes
            // after it.
            // The pseudo locations work the same way: start (-1) resumes at 0, and end leaves
            // commandIndex past the last command.
            if(locationMap.on(s)!=null) commandIndex=(int)locationMap.numOn(s);
            else showWarningMessage("Trying to goto unknown location "+s);
        }else if (n == "move" && hostBug != null){
            if(MultiCycle) interruptExecution=true;
            hostBug.advance(num1);
            accumulatedVal+=num1;
            // In the 10-by-4 example this adds the remaining 2 after the second substep.
            if(cycleIndex+1>=cyclesRequired)hostBug.advance(targetVal-accumulatedVal);
        }else if (n == "turn" && hostBug != null){
            if(MultiCycle) interruptExecution=true;
            hostBug.setHeading(hostBug.getHeading()+num1);
            accumulatedVal+=num1;
            if(cycleIndex+1>=cyclesRequired)hostBug.setHeading(hostBug.getHeading()+(targetVal-accumulatedVal));
        }else if (n == "apply") applyObjMethod(s,v);
        
        if(cyclesRequired>0){
            cycleIndex++; // the last cycle also makes up the rest of the turn/move lost to rounding
            // In single-cycle runs each substep is painted at once, because execution continues
            // within the same call.
            if(interruptExecution==false)BugWorks.simWindow.objDisplay.paint();
        }
        // Other commands have cyclesRequired -1 (0 for a zero move), which cycleIndex 0 already
        // meets, so they finish in one call.
        if(cyclesRequired==0 || cycleIndex>=cyclesRequired){
            commandIndex++;
            cycleIndex=0;
        }
        if(atProgramEnd() || interruptExecution) executionHalted=true;
    }
    
    boolean atProgramEnd(){return commandIndex >= code.length();}
    
    void initProcessorFor(Vec c){
        locationMap = new Vec();
        locationMap.add("start",-1); // start and end are pseudo locations
        // A null list becomes an empty one. Labels are indexed before the variables and counters
        // are reset.
        if(c==null)c= new Vec();
        code=c;
        locationMap.add("end",code.length());
        executeSetPosCommands();
        varMap=new Vec();
        repaintNeeded=false;
        cycleIndex=0;
        commandIndex=0;
    }

    void executeCode(){
        long elapsed;
        executionHalted=false;
        // Validation runs only outside a simulation or on its first cycle.
        if(processorAgent!=null && (BugWorks.simulation==null || BugWorks.simulation.firstCycle) ) processorAgent.validateCode();

        // Reinitialises when nothing is set up yet, on the first simulation cycle, or when the
        // agent holds a different code object (checked by identity). Each of these clears all
        // variables.
        if (locationMap == null || (BugWorks.simulation!=null && BugWorks.simulation.firstCycle) 
                || (processorAgent!=null && processorAgent.code!=null && code!=processorAgent.code))
            initProcessorFor(processorAgent.code);
        
        if(code==null || code == BugWorks.emptyVec)BugWorks.showWarningMessage("Processor has no code");
        // A program that reached its end on the previous call restarts from the top, so across
        // calls it repeats.
        if(atProgramEnd()) commandIndex=0;
        while (commandIndex < code.length() && executionHalted==false){
            executeCommand();
            elapsed=System.currentTimeMillis()-executionStartTime;
            // The limit and interruption are checked only between commands, so a single command is
            // never cut short.
            if (Thread.currentThread().isInterrupted() ||  (maxExecutionTime >= 0 && elapsed > maxExecutionTime)){
                System.out.print("Processor execution ran out of time");
                break;
            }
        }
        if(atProgramEnd() && BugWorks.soloCombug!=null && BugWorks.soloCombug==getHostBug()){
            BugWorks.showMessage("Solo combug execution finished");
            BugWorks.simulation.finished=true;
        }
        if(processorAgent!=null){
            // A numeric @ variable overrides activation when both are set.
            if(typeOf(varMap.on("activation"))=="num") processorAgent.activation=num;
            if(typeOf(varMap.on("@"))=="num") processorAgent.activation=num;
            if(processorAgent.executionThread !=null) processorAgent.setProcessorExecutiveThreadRunning(false); // signal done if thread exits early due to error, etc.
        }
        if(repaintNeeded)BugWorks.simWindow.objDisplay.repaint();
    }

    /**
     * Synchronized, so two callers cannot run commands on the shared counters at once. The time
     * limit applies to this call only.
     */
    public synchronized void run(int mseconds){
        maxExecutionTime=mseconds;
        executionStartTime=System.currentTimeMillis();
        executeCode();
        maxExecutionTime=-1;
        BugWorks.yield();
    }
   
    @Override
    public void run(){
        // Always restarts from the first command with a limit of Integer.MAX_VALUE ms, then passes
        // the resulting activation to the agent's host part.
        commandIndex=0;
        run(Integer.MAX_VALUE);
        BugWorks.refresh("min");
        if(processorAgent!=null && processorAgent.hostPart != null) processorAgent.hostPart.setActivation(processorAgent.activation);
    }
}
