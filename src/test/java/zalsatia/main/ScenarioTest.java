/*
 * The @BeforeClass method runs both split mains once, so every test depends on the per-user ARFF
 * files being in the working directory. Each test runs one scenario main and compares its output
 * with labels rebuilt from the sample test CSV, grouped by sessions(), or from the per-user
 * training ARFFs cut into ten stratified folds. labels() and assertUserRows() hold the format
 * checks that the tests share.
 */
package zalsatia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zalsatia.main.SplitTest.USERS;
import static zalsatia.main.SplitTest.read;
import static zalsatia.main.SplitTest.rows;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

import weka.core.Instances;

/**
 * Jobs 6 to 10, on the per-user files that the splits write from the sample.
 */
public class ScenarioTest {

    static final String HEADER = "Userid, Accuracy, AUC, F-Measure, FNR, FPR";

    @BeforeClass
    public static void split() {
        Main_Split_Training.main(null);
        Main_Split_Test.main(null);
    }

    /**
     * The sessions of the test CSV in file order: user id, islegal of the first row, length.
     */
    static List<String[]> sessions() throws Exception {
        List<String[]> sessions = new ArrayList<>();
        String last = null;
        for (String[] items : rows("zalsatia_features_test.csv")) {
            // A session is a run of consecutive rows that share the user id and the next column.
            // The slash keeps pairs such as 1,23 and 12,3 apart. A key that comes back after
            // another key opens a new session, so keys A, A, B give two sessions of length 2 and
            // 1.
            String key = items[items.length - 5] + "/" + items[items.length - 4];
            if (!key.equals(last)) {
                // Only the session's first row gives its label. The length starts at 0 and is
                // raised below, including for this row.
                sessions.add(new String[]{items[items.length - 5], items[items.length - 1], "0"});
                last = key;
            }
            String[] session = sessions.get(sessions.size() - 1);
            session[2] = "" + (Integer.parseInt(session[2]) + 1);
        }
        return sessions;
    }

    /**
     * The first column of each line, after checking that the last one is a score.
     */
    static List<String> labels(String filename) throws Exception {
        List<String> labels = new ArrayList<>();
        for (String line : read(filename)) {
            String[] items = line.split(",");
            // A non-numeric last column throws NumberFormatException and fails the test.
            double score = Double.parseDouble(items[items.length - 1]);
            assertTrue(line, score >= 0 && score <= 1);
            labels.add(items[0]);
        }
        return labels;
    }

    /**
     * Checks the header and one row per user, in order, of the six columns that it names.
     */
    static void assertUserRows(String filename) throws Exception {
        List<String> lines = read(filename);
        // The header is checked before blank lines are dropped, so it must be the very first line.
        // Blank lines elsewhere are ignored.
        assertEquals(HEADER, lines.get(0));
        lines.removeIf(String::isEmpty);
        assertEquals(USERS.length + 1, lines.size());
        for (int i = 0; i < USERS.length; i++) {
            String[] row = lines.get(i + 1).split(",");
            assertEquals(6, row.length);
            assertEquals("" + USERS[i], row[0]);
            double accuracy = Double.parseDouble(row[1]);
            assertTrue(lines.get(i + 1), accuracy > 50 && accuracy <= 100);
        }
    }

    @Test
    public void scenarioAActionWritesSixColumnsForEachUser() throws Exception {
        Main_ScenarioA_Action.main(null);
        assertUserRows("results_scenarioA_action.txt");
    }

    @Test
    public void scenarioASetsAreFullBlocksOfOneClassInsideOneFold() throws Exception {
        Main_ScenarioA_SetOfActions.main(null);
        for (int n = 1; n <= 20; n++) {
            List<String> expected = new ArrayList<>();
            for (int user : USERS) {
                Instances data = new Instances(new FileReader("user" + user + "_train.arff"));
                data.setClassIndex(data.numAttributes() - 1);
                // Seed 0, randomize and then stratify rebuild the ten fold test sets whose class
                // counts give the expected lines.
                data.randomize(new Random(0));
                data.stratify(10);
                for (int fold = 0; fold < 10; fold++) {
                    Instances test = data.testCV(10, fold);
                    int[] counts = new int[2];
                    for (int k = 0; k < test.numInstances(); k++) {
                        counts[(int) test.instance(k).classValue()]++;
                    }
                    // Only whole blocks of n count, with class index 1 before class index 0 within
                    // each fold. A fold with 9 of class 1 and 4 of class 0 at n = 4 gives two
                    // lines labelled 1 and then one labelled 0.
                    expected.addAll(Collections.nCopies(counts[1] / n, "1"));
                    expected.addAll(Collections.nCopies(counts[0] / n, "0"));
                }
            }
            assertEquals("n = " + n, expected, labels("RandomForests_ScenarioA_SetOfActions_scores" + n + ".txt"));
        }
        // An empty expected list would match an empty file, so the n = 2 file must also be
        // non-empty.
        assertFalse(read("RandomForests_ScenarioA_SetOfActions_scores2.txt").isEmpty());
    }

    @Test
    public void scenarioBActionScoresEachTestActionUnderItsIslegal() throws Exception {
        Main_ScenarioB_Action.main(null);
        assertUserRows("results_scenarioB_action.txt");
        List<String> expected = new ArrayList<>();
        // The expected labels are the last column of every test row, in file order, across all
        // users.
        for (String[] items : rows("zalsatia_features_test.csv")) {
            expected.add(items[items.length - 1]);
        }
        assertEquals(expected, labels("RandomForests_ScenarioB_Action_scores.txt"));
    }

    @Test
    public void scenarioBSessionWritesOneLinePerSessionLabelledByItsFirstRow() throws Exception {
        Main_ScenarioB_Session.main(null);
        List<String> expected = new ArrayList<>();
        for (String[] session : sessions()) {
            expected.add(session[0] + "," + session[1]);
        }
        List<String> lines = read("RandomForests_ScenarioB_Session_scores.txt");
        assertEquals(expected.size(), lines.size());
        for (int i = 0; i < lines.size(); i++) {
            assertTrue(lines.get(i), lines.get(i).matches(expected.get(i) + ",[0-9.E-]+"));
        }
    }

    @Test
    public void scenarioBSetsAreFullBlocksInsideOneSession() throws Exception {
        Main_ScenarioB_SetOfActions.main(null);
        for (int n = 1; n <= 20; n++) {
            List<String> expected = new ArrayList<>();
            for (String[] session : sessions()) {
                // A session of 7 rows at n = 3 gives two lines with its first row's label, and the
                // leftover row gives no line.
                expected.addAll(Collections.nCopies(Integer.parseInt(session[2]) / n, session[1]));
            }
            assertEquals("n = " + n, expected, labels("RandomForests_ScenarioB_SetOfActions_scores" + n + ".txt"));
        }
        assertFalse(read("RandomForests_ScenarioB_SetOfActions_scores2.txt").isEmpty());
    }
}
