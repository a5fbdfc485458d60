/*
 * Wraps a small textual bug program in an agent window, turns it into command triples and runs
 * them through a ProcessorExecutive kept for each host part. The text comes from a supplied Vec,
 * from the host bug's combug program, or (once the window has painted) from the editor TextArea.
 * getComs splits the words at keywords, getCodeFromText builds one [command target expression]
 * triple per command, and getExpression nests infix expressions by operator precedence. The
 * textUpdated flag tells validateCode when the cached code must be rebuilt. The buttons check,
 * run, randomise, clear or show help, and Run drives the executive on a low-priority thread.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ProcessorAgent extends Agent implements ActionListener {
	private static final long serialVersionUID = 7526472295622776147L;

	// the display
	TextArea textArea;
	Panel buttonPanel;
	Button dismissButton, clearButton, checkButton, showSourcesButton,
			processorRunButton, randomProgramButton, helpButton;
	Label processorMessageField;
	int displayWidth = 300, panelWidth = 150, displayHeight = 300;
	double activation;
	// The combug program that this ProcessorAgent works with
	Object textSource;
	// the combug program in internal format
	Vec code = null;
	// the agent's own textual program
	Vec text;
	// map of host parts to the ProcessorExecutive acting on them
	Vec processorMap = new Vec();
	// keep track of when the text is updated to enable
	// the update of code and textArea when required
	boolean textUpdated = false;
	// does the text area indicate different to the combug program
	// of the bug that the agent works with
	boolean programEditorActive = false;

	// Help info windows
	public Frame combugBugscriptHelpDisplay = BugWorks.getFileData(
			"data texts combugBugscriptHelp", false).getWindowFrame();
	public Frame processorBugscriptHelpDisplay = BugWorks.getFileData(
			"data texts processorBugscriptHelp", false).getWindowFrame();
	// thread that runs the agent
	Thread executionThread;

	public ProcessorAgent(String name, Part part, Object textSource) {
		this.name = name;
		this.textSource = textSource;
		obj = part;
		// attach part to host
		setHost(part, name == null ? "unnamed" : name, "processor");
		// No program editor for agents controlled through a button panel
		if (textSource == "buttonPanel"
				|| part.obj.props.on("controlMethod") == "buttonPanel") {
			return;
		}
		addProgramEditor();
		validateCode();
	}

	public void paint() {
		paint(getGraphics());
	}

	public void paint(Graphics graphics) {
		// From the first paint on, getProcessorAgentText reads the TextArea instead of the
		// supplied text.
		programEditorActive = true;
		super.paint(graphics);
	}

	ProcessorExecutive getProcessorExecutive() {
		// One executive is created on first use for each host part and reused after that.
		if (processorMap.on(hostPart) == null) {
			processorMap.add(hostPart, new ProcessorExecutive(this));
		}
		return (ProcessorExecutive) processorMap.on(hostPart);
	}

	boolean isCombugProcessorAgent() {
		return textSource == "programEditor" || textSource == "buttonPanel";
	}

	public void addProgramEditor() {
		// set layout, add program editing space
		setLayout(new BorderLayout());
		textArea = new TextArea();
		// If there's a specified font, set it
		Font preferredFont = BugWorks.getPreferredFont();
		if (preferredFont != null) textArea.setFont(preferredFont);
		int horiz = 220;
		textArea.setBackground(BugWorks.getTypeColor("textAreaBackground"));
		textArea.setForeground(BugWorks.getTypeColor("textAreaForeground"));
		add(textArea, BorderLayout.CENTER);
		// dismiss button
		dismissButton = new Button("Dismiss");
		// add other buttons
		checkButton = new Button("Check");
		showSourcesButton = new Button("Show sources");
		processorRunButton = new Button("Run");
		helpButton = new Button("Help");
		randomProgramButton = new Button("Randomise");
		clearButton = new Button("Clear");
		// Add action listeners to all the buttons
		processorRunButton.addActionListener(this);
		checkButton.addActionListener(this);
		helpButton.addActionListener(this);
		randomProgramButton.addActionListener(this);
		clearButton.addActionListener(this);
		dismissButton.addActionListener(this);
		showSourcesButton.addActionListener(this);
		// Now set the buttons' colours
		checkButton.setBackground(BugWorks.getTypeColor("modify"));
		processorRunButton.setBackground(BugWorks.getTypeColor("transport"));
		helpButton.setBackground(BugWorks.getTypeColor("windowOp"));
		randomProgramButton.setBackground(BugWorks
				.getTypeColor("randomise"));
		processorRunButton.setForeground(Color.black);
		BugWorks.setTypeColors("desist", clearButton);
		showSourcesButton.setBackground(BugWorks.getTypeColor("windowOp"));
		// put buttons in panel
		buttonPanel = new Panel();
		buttonPanel.add(checkButton);
		buttonPanel.add(processorRunButton);
		// Combug agents get Randomise and Clear; other agents get Show sources in that slot.
		buttonPanel.add(isCombugProcessorAgent() ? randomProgramButton
				: showSourcesButton);
		if (isCombugProcessorAgent()) {
			buttonPanel.add(clearButton);
		}
		buttonPanel.add(helpButton);
		add(buttonPanel, BorderLayout.SOUTH);
		// message field to show messages
		processorMessageField = new Label("Editing program", Label.CENTER);
		processorMessageField.setFont(BugWorks.getPreferredFont());
		processorMessageField.setForeground(Color.black);
		add(processorMessageField, BorderLayout.NORTH);
		// The initial text is appended before the listener exists, but setProcessorAgentText sets
		// textUpdated itself, so the code is still rebuilt.
		setProcessorAgentText(getSuppliedText());
		// Insert listener capturing changes to the text area list
		textArea.addTextListener(new TextListener() {
			public void textValueChanged(TextEvent e) {
				textUpdated = true;
			}
		});
		// The editor is given a default size and packed only while the window is under 100 pixels
		// tall, so an existing layout is kept.
		if (getSize().height < 100) {
			textArea.setSize(new Dimension(displayWidth, displayHeight));
			pack();
		}
		validateCode();
	}

	// command components
	static Vec keyWords = new Vec(
			"setpos if goto init set print apply move turn note");
	// operator precedence
	static Vec operatorPrecedence = new Vec(
			"[[and 1][or 1][= 2][/= 2][!= 2][> 3][< 3][>= 3][<= 3][+ 4][- 4][* 5][/ 5][% 5]]");
	// position in list during processing
	private int position;

	Vec toVec() {
		return getProcessorAgentText();
	}

	Vec getInputSourceMap() {
		// Numbers the input sources in order, for example sources [a b] give input0 mapped to a
		// and input1 mapped to b.
		Vec map = new Vec();
		Vec sources = hostPart.getInputSources();
		for (int i = 0; i < sources.length(); i++) {
			String part = sources.stringAt(i);
			map.add("input" + i, part);
		}
		return map;
	}

	void setSourcesMessage() {
		processorMessageField.setText(getInputSourceMap().toString());
	}

	Vec randomPropChange(String command) {
		Object prop = null;
		// Colours split by one roll: above 0.95 gives invisible (about 5%), above 0.6 a random
		// colour name (about 35%), otherwise one of the named colours (about 60%).
		if (command == "color" || command == "shellColor") {
			double rsel = Math.random();
			if (rsel > 0.95)
				prop = "invisible";
			else if (rsel > 0.6)
				prop = Obj.getRandomColorName();
			else
				prop = BugWorks.colorNames.oneOf();
		} else if (command == "shape")
			prop = BugWorks.shapeNames.oneOf();
		else if (command == "width" || command == "length")
			prop = "" + (int) (3 + Math.random() * 60);
		else if (command == "moveStep")
			prop = "" + (1 + (int) (Math.random() * 10)) / 10.0;
		else if (command == "shellWidth") {
			boolean rm = Math.random() > 0.5;
			prop = rm ? "" + Obj.getRandomShellWidth() : "randomShellWidth";
		} else if (command == "heading")
			prop = "" + (int) (Math.random() * 360.0);
		// Builds one set command, for example set bug.width = 17.
		return new Vec("set bug." + command + " = " + prop);
	}

	Vec randomMotion(String command, boolean randomMove) {
		// "m" gives move with a limit of 60; anything else gives turn with a limit of 180.
		String com = command == "m" ? "move" : "turn";
		int maxm = (com == "move" ? 60 : 180);
		Vec coms = new Vec(com);
		// The random60 or random180 token is used only when the program-wide randomMove flag is on
		// and a coin flip agrees; otherwise the amount is fixed at 0 to maxm-1, and turns are
		// negated half the time.
		if (randomMove && Math.random() > 0.5)
			coms.add("random" + maxm);
		else {
			int moves = (int) (Math.random() * maxm);
			if (com == "turn" && Math.random() > 0.5)
				moves *= -1;
			coms.add(moves);
		}
		return coms;
	}

	Vec randomProgram(int length) {
		Vec coms = new Vec(
				"m m m m m m m m t t t t t color color shellColor shellColor shape shape width width length length moveStep moveStep shellWidth heading");
		// Chosen once per program, so either no motion in it can use a random token or each one
		// has an even chance.
		boolean randomMove = Math.random() > 0.5;
		Vec program = new Vec();
		for (int count = 0; count < length && coms.length() > 0; count++) {
			String nextCom = (String) coms.oneOf();
			// Each pick is removed from the pool, and the loop also ends if the pool runs out
			// before length commands are made.
			coms.delete(nextCom);
			if (nextCom == "m" || nextCom == "t")
				program.addAll(randomMotion(nextCom, randomMove));
			else
				program.addAll(randomPropChange(nextCom));
		}
		return program;
	}

	static int opPrecedence(Object op) {
		// Returns -1 for any token that is not an operator, which getExpression treats as the end
		// of a well-formed expression; "and" and "or" bind weakest (1) and "*", "/" and "%" bind
		// strongest (5).
		int prec = -1;
		Object value = operatorPrecedence.on(op);
		if (value != null)
			prec = ((Integer) value).intValue();
		return prec;
	}

	Object pop(Vec list) {
		Object value = list.at(0);
		list.delete(0);
		return value;
	}

	/**
	 * Parses operands and operators from position into nested [op1 op op2] Vecs, recursing at "("
	 * and returning at ")" or at the end. Operators are stacked while precedence does not fall;
	 * when it falls, or the input ends, the whole stack is reduced. Trace of a * b + c: a and *
	 * are stacked, b follows, + (4) is lower than * (5), so [a * b] is formed, then + is stacked
	 * and the end gives [[a * b] + c]. A single token x is wrapped as [x]. Null is returned if an
	 * unknown operator or an unmatched bracket stops the loop.
	 */
	Vec getExpression(Vec list) {
		int length = list.length();
		int op = 0;
		int lastop = op;
		Object op1, op2;
		Vec ops = new Vec();
		Vec result = new Vec();
		boolean done = false;
		Object item = list.at(position++);
		Object resultVec = null;
		while (true) {
			if (item == ")") {
				done = true;
				break;
			}
			if (item == "(") {
				item = getExpression(list);
				if (item == null)
					break;
				if (list.at(position++) != ")")
					break;
			}
			result.insert(item);
			item = list.at(position++);
			if (item != ")" && item != null) {
				op = opPrecedence(item);
				if (op == -1)
					break;
			} else {
				// The closing bracket is pushed back so the caller that saw "(" can consume and
				// check it.
				if (item == ")")
					position--;
				done = true;
			}
			if (done || op < lastop) {
				while (ops.length() > 0) {
					op2 = pop(result);
					op1 = pop(result);
					result.insert(new Vec(op1, pop(ops), op2));
				}
			}
			if (done)
				break;
			else
				ops.insert(item);
			item = list.at(position++);
			if (item == null)
				break;
			lastop = op;
		}
		if (done) {
			resultVec = result.at(0);
			if (!result.hasVecAt(0))
				resultVec = new Vec(resultVec);
		}
		return (Vec) resultVec;
	}

	Vec getEvaluableStructure(Vec list) {
		position = 0;
		Vec result = getExpression(list);
		// If the parse fails, the raw argument list is used as the expression.
		if (result == null)
			result = list;
		return result;
	}

	/**
	 * Groups the words into commands at each keyword, for example [move 10 turn 5] gives [[move
	 * 10] [turn 5]]. Words before the first keyword form a group of their own, which then fails in
	 * getCodeFromText.
	 */
	Vec getComs(Vec programText) {
		int length = programText.length();
		Object word;
		Vec result = new Vec();
		Vec suc = new Vec();
		for (int i = 0; i < length; i++) {
			word = programText.at(i);
			if (keyWords.hasMember(word)) {
				if (i > 0)
					result.add(suc);
				suc = new Vec(word);
			} else
				suc.add(word);			
		}
		if (suc.length() > 0)
			result.add(suc);
		return result;
	}

	Vec getCodeFromText(Vec programText) {
		int i = 0;
		Vec coms = getComs(programText);
		Vec result = new Vec();
		Vec simpleComs = new Vec("print move turn note");
		String message = null;
		int length = coms.length();
		// The editor is tinted blue while parsing and turns red if any command fails. On failure
		// the whole result is null, never partial code.
		if (textArea != null) textArea.setBackground(new Color(48, 82, 110));
		try {
			int lines = 0;
			for (i = 0; i < length; i++) {
				Vec suc = coms.vecAt(i);
				String com = suc.stringAt(0);
				Vec args = suc.tail();
				int arglength = args.length();
				// Every command needs at least one operand, so the later zero-length checks in the
				// branches cannot be reached.
				if (arglength == 0)
					throw new Exception(com + " command has no operands");
				else if (com == "setpos" || com == "goto")
					result.add(new Vec(com, args.at(0), BugWorks.emptyVec));
				else if (com == "if") {
					Vec expression = getEvaluableStructure(args);
					result.add(new Vec(com, null, expression));
					lines--;
					if (arglength == 0)
						throw new Exception("Missing expression in if command");
				} else if (com == "set" || com == "init") {
					// For set x = 3 + 1 the target is x, args.at(1) must be "=", and the
					// expression is parsed from the words after it. The checks run after the add,
					// but a throw discards result anyway.
					Vec expression = getEvaluableStructure(args.subvec(2,
							args.length()));
					result.add(new Vec(com, args.head(), expression));
					if (args.at(1) != "=")
						throw new Exception("Missing equals in set command");
					if (arglength < 3)
						throw new Exception("Missing value in set command");
				} else if (simpleComs.hasMember(com)) {
					Vec expression = getEvaluableStructure(args);
					result.add(new Vec(com, null, expression));
					if (arglength == 0)
						throw new Exception("Missing arguments for command");
				} else if (com == "apply") {
					result.add(new Vec(com, args.head(), args.tail()));
				} else 
					throw new Exception("No recognised commands at all");
				lines++;
			}
		} catch (Exception ex) {
			result = null;
			if (textArea != null) textArea.setBackground(new Color(140, 0, 0));;
			if (ex == null)
				message = "Invalid program";
			else {
				// The reported number is the command's index plus one, not the line in the editor.
				message = ex.getMessage() + " (line " + (i + 1) + ")";
			}
			if (processorMessageField != null) processorMessageField.setText(message);
		}
		return result;
	}

	void setProcessorAgentText(Vec agentText) {
		// Without an editor the text becomes the new textSource and is used directly as supplied
		// text.
		if (textArea == null) {
			textSource = agentText;
		} else if (agentText == null || agentText.length() == 0) {
		} else {
			textArea.append("\n");
			// Lays out one command per line, but keeps a command that follows "if" on the same
			// line. For example [if x goto 3 move 5] gives "if x goto 3" and then "move 5" on the
			// next line.
			boolean lastif = agentText.at(0).toString().equals("if");
			for (int i = 0; i < agentText.length(); i++) {
				String word = agentText.at(i).toString();
				if (i > 0 && keyWords.hasMember(word)) {
					// start a new line before each keyword unless the
					// previous keyword was an if
					if (!lastif)
						textArea.append("\n");
					lastif = word.equals("if");
				}
				textArea.append(word);
				textArea.append(" ");
			}
		}
		// the text area has been updated to accommodate the new agent text
		// source
		textUpdated = true;
	}

	Vec getSuppliedText() {
		Vec result = null;
		if (isCombugProcessorAgent())
			result = hostBug.getCombugProgram();
		if (textSource instanceof Vec) 
			result = (Vec) textSource;
		return result;
	}

	Vec getProcessorAgentText() {
		TextArea ta = textArea;
		Vec text;
		if (!programEditorActive) text = getSuppliedText();
		else {
			// Newlines become spaces and brackets are padded with spaces so they split into
			// separate tokens, for example "(x)" becomes "( x )". A trailing "(" gets no space
			// after it, and the i++ steps past the inserted space or the shifted ")".
			StringBuffer buffer = new StringBuffer(ta.getText());
			for (int i = 0; i < buffer.length(); i++) {
				if (buffer.charAt(i) == '\n')
					buffer.setCharAt(i, ' ');
				if (buffer.charAt(i) == '(' && i < buffer.length() - 1) {
					buffer.insert(i + 1, ' ');
					i++;
				}
				if (buffer.charAt(i) == ')') {
					buffer.insert(i, ' ');
					i++;
				}
			}
			text = buffer.length() > 0 ? new Vec(buffer.toString()) : new Vec();
			// For editor agents the parsed words replace the contents of the host bug's combug
			// program in place.
			if (textSource == "programEditor") {
				Vec combugProgram = hostBug.getCombugProgram();
				combugProgram.deleteAll();
				combugProgram.addAll(text);
			}
		}
		return text;
	}

	Vec validateCode() {
		// Button-panel agents are reparsed on every call. textUpdated is cleared only on success,
		// so broken text is parsed again next time.
		if (code == null || textUpdated || textSource == "buttonPanel") {
			code = null;
			// try and produce code using the supplied text
			Vec pat = getProcessorAgentText();
			if (pat != null) {
				code = getCodeFromText(pat);
				if (code != null)
					textUpdated = false;
			}
		}
		return code;
	}

	double runProcessorExecutive() {
		ProcessorExecutive processor = getProcessorExecutive();
		// The code is refreshed when the executive has no code, has reached its end, or the text
		// changed; it gets a run argument of 2000 while the simulation runs and 10000 otherwise.
		if (processor.code == null || processor.atProgramEnd() || textUpdated)
			validateCode();
		if (BugWorks.simRunning())
			processor.run(2000);
		else processor.run(10000);
		return activation;
	}

	// Process thread controls
	void setProcessorExecutiveThreadRunning(boolean run) {
		ProcessorExecutive processor = getProcessorExecutive();
		// Start only creates a thread when none exists; any other call, including a start request
		// while a thread exists, halts the executive, interrupts a live thread and clears the
		// reference.
		if (run && executionThread == null) {
			BugWorks.setTypeColors("desist", processorRunButton);
			processorRunButton.setLabel("Stop");
			executionThread = new Thread(processor);
			executionThread.setPriority(Thread.MIN_PRIORITY);
			executionThread.start();
		} else {
			processor.executionHalted = true;
			if (processorRunButton != null) {
				BugWorks.setTypeColors("transport", processorRunButton);
				processorRunButton.setLabel("Run");
			}

			if (executionThread != null && executionThread.isAlive())
				executionThread.interrupt();
			executionThread = null;
		}
	}

	boolean processIsExecuting() {
		return executionThread != null && executionThread.isAlive();
	}

	void insertRandomProgram(int length, boolean insert) {
		if (textSource == "programEditor") {
			// With insert true the editor is emptied first; in both cases the caret moves to the
			// end so the new text is appended.
			if (insert)
				textArea.setText("");
			textArea.setCaretPosition(textArea.getText().length());
			setProcessorAgentText(randomProgram(length));
			programEditorActive = true;
		} else hostBug.props.add("combugProgram", randomProgram(length));
		
	}

	public void actionPerformed(ActionEvent event) {
		// Interrupts stay blocked until the matching allowInterrupts at the end, and code is
		// revalidated first so Check and Run see the current text.
		BugWorks.blockInterrupts();
		Object target = event.getSource();
		ProcessorExecutive processor = getProcessorExecutive();
		validateCode();

		if (target == processorRunButton) {
			setProcessorExecutiveThreadRunning(!processIsExecuting());
			BugWorks.refresh("medium");
		}
		else if (target == checkButton) {
				if (code != null) {
					processorMessageField.setText(code.length()
							+ " commands checked");
					// Check reports the command count and loads the code into this part's
					// executive; invalid code leaves the error message shown by the parse.
					processor.initProcessorFor(code);
				}
			} else if (target == randomProgramButton) {
				insertRandomProgram(10, false);
			} else if (target == showSourcesButton && hostPart != null) {
				setSourcesMessage();
			} else if (target == clearButton) {
				textArea.setText("");
				// Marks the empty editor as changed so the next validateCode reparses it.
				textUpdated = true;
			} else if (target == helpButton) {
				// Each Help press toggles the help window for the agent's kind.
				if (isCombugProcessorAgent()) {
					combugBugscriptHelpDisplay.setTitle("Help info");
					combugBugscriptHelpDisplay
							.setVisible(!combugBugscriptHelpDisplay
									.isVisible());
				} else {
					processorBugscriptHelpDisplay
							.setTitle("Programming processors");
					processorBugscriptHelpDisplay
							.setVisible(!processorBugscriptHelpDisplay
									.isVisible());
				}
			} else if (target == dismissButton) {
				setVisible(false);
			} 
			BugWorks.allowInterrupts();
	}
}
