	/**
	 * Wraps a tutor and a command string as a Runnable whose run passes the command to
	 * applyCommand.
	 */
	class MissionTutorCommand implements Runnable { // runs a tutor command later
		MissionTutor missionTutor;
		String command;
		MissionTutorCommand (MissionTutor missionTutor, String command) {
			this.missionTutor = missionTutor;
			this.command = command;
		}
		public void run () {
			missionTutor.applyCommand(command);
		}
	}
