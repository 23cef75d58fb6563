/*
 * Runs Main once with null arguments, then checks the text files it leaves in the working
 * directory. The sample ARFF is loaded into the static data field with its last attribute as the
 * class, after Main has run, so tests can count samples per class without reading it again.
 */
package zalsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zalsatia.main.SplitTest.read;

import java.io.FileReader;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import weka.core.Instances;

/**
 * Jobs 1 and 2: zalsatia.Main on the sample sequence ARFF.
 */
public class MainTest {

    static final String ARFF = "zalsatia_features_training_sequence.arff";

    static Instances data;

    @BeforeClass
    public static void run() throws Exception {
        Main.main(null);
        data = new Instances(new FileReader(ARFF));
        data.setClassIndex(data.numAttributes() - 1);
    }

    @Test
    public void summaryHasOneRowOfMeansAndDeviationsPerClassifier() throws Exception {
        List<String> lines = read("results_summary.txt");
        String[] classifiers = {"IBk", "Random Forests", "BayesNet"};
        // The summary holds one header line and then one line per classifier, in the order of the
        // array. Each line has twelve tab-separated columns: the file name, the classifier name
        // and an accuracy above 50 and at most 100.
        assertEquals(classifiers.length + 1, lines.size());
        for (int i = 0; i < classifiers.length; i++) {
            String[] row = lines.get(i + 1).split("\t");
            assertEquals(12, row.length);
            assertEquals(ARFF, row[0]);
            assertEquals(classifiers[i], row[1]);
            double accuracy = Double.parseDouble(row[2]);
            assertTrue(lines.get(i + 1), accuracy > 50 && accuracy <= 100);
        }
    }

    @Test
    public void scoresTestEachInstanceOnceARunWithAsManyImpostorsAsUserSamples() throws Exception {
        // This counts samples per class index. A user with 40 samples must appear on 400
        // category-1 lines and 400 category-0 lines of each score file.
        int[] sizes = new int[data.numClasses()];
        for (int k = 0; k < data.numInstances(); k++) {
            sizes[(int) data.instance(k).classValue()]++;
        }
        for (String file : new String[]{"IBK_scores.txt", "RandomForests_scores.txt", "BayesNet_scores.txt"}) {
            List<String> lines = read(file);
            assertEquals("run\tfold\tuserid\tcategory\tscore", lines.get(0));
            for (int i = 0; i < sizes.length; i++) {
                int[] categories = new int[2];
                for (String line : lines.subList(1, lines.size())) {
                    String[] row = line.split("\t");
                    if (row[2].equals(data.classAttribute().value(i))) {
                        // The category column must read 0 or 1, because it indexes this two-slot
                        // array.
                        categories[Integer.parseInt(row[3])]++;
                    }
                }
                // 10 runs, and user i's own count of other users' samples
                assertEquals(file, 10 * sizes[i], categories[1]);
                assertEquals(file, 10 * sizes[i], categories[0]);
            }
        }
    }

    @Test
    public void resultsEndWithTheOneClassTableForEachTrainingShare() throws Exception {
        List<String> lines = read("results.txt");
        int table = lines.indexOf("percent\tmean\tstddev");
        // The table header must sit exactly 20 lines before the end, so it and its 19 rows close
        // the file. Row r starts with the share 5 + 5r, so the shares run 5, 10, up to 95, and
        // each mean must lie within 0 to 100.
        assertEquals(lines.size() - 20, table);
        for (int row = 0; row < 19; row++) {
            String[] values = lines.get(table + 1 + row).trim().split("\\s+");
            assertEquals("" + (5 + 5 * row), values[0]);
            double mean = Double.parseDouble(values[1]);
            assertTrue(lines.get(table + 1 + row), mean >= 0 && mean <= 100);
        }
    }

    @Test
    public void oneClassShareComesFromTheTruncatedMeanClassSize() {
        MeasurementOneclassAuthentication measurement = new MeasurementOneclassAuthentication(ARFF, 1, System.out);
        // 425 samples in 10 classes: the truncated mean 42, not the rounded 43
        assertEquals(data.numInstances() / data.numClasses(), measurement.numSamplesPerClass());
    }
}
