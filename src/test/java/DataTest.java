import static org.junit.Assert.*;

import org.junit.Test;

/** The data files that start-up, Help, the tips and the program windows read. A missing one
    opens a modal error dialog (or fails without a display): the timeout catches that. */
public class DataTest {
    @Test(timeout = 30000)
    public void startUpDataReads() throws Exception {
        // Restored afterwards, so the classes run after this see the flag as it was.
        boolean application = BugWorks.isApplication;  // restored: a started program stays an application
        BugWorks.isApplication = true;
        try {
            BugWorks.setKeyFolders();
            BugWorks.userData = BugWorks.getUserOrDefaultFileData("userData", true);
            BugWorks.settings = BugWorks.getUserOrDefaultFileData("settings", true);
            BugWorks.updateSettingVars();
            // Setting values come back as the literal instances, so assertSame holds.
            assertSame("yes", BugWorks.settings.stringOn("allProcessorOutputInOneWindow"));
            assertSame("UNDEFINED", BugWorks.settings.stringOn("mailServer"));
            Vec tips = BugWorks.getFileData("tips sequence", false);
            for (int i = 0; i < tips.length(); i++)
                assertTrue(BugWorks.getFileData("tips " + tips.stringAt(i), false).length() > 0);
            Vec texts = new Vec("mainHelp saveMovieHelp BMPlayer-instructions combugBugscriptHelp processorBugscriptHelp");
            for (int i = 0; i < texts.length(); i++)
                assertTrue(BugWorks.getFileData("data texts " + texts.stringAt(i), false).length() > 0);
            assertTrue(BugWorks.extractPartSpecs(BugWorks.getFileData("data objects combug", true)).length() > 0);
            Vec movies = BugWorks.getFileData("data lists BMPlayer-movieNames", false);
            for (int i = 0; i < movies.length(); i++)
                assertTrue(BMPlayer.class.isAssignableFrom(Class.forName(movies.stringAt(i))));
        } finally {
            BugWorks.isApplication = application;
        }
    }
}
