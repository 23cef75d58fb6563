/*
 * Runs an authentication benchmark on each listed ARFF feature file. For each file it evaluates
 * three two-class classifiers with repeated cross-validation, and then a one-class SVM. Per-fold
 * results go to results.txt, and each two-class classifier adds one summary row to
 * results_summary.txt. The static user list and summary stream are shared with the measurement
 * classes, which read Main.common to label rows and append their averaged metrics to
 * Main.mresults. For that reason mresults must be opened before any doMeasurement call.
 */
package zalsatia;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main {

    /**
     * Loaded during class initialisation, before main runs, from a file in the working directory.
     */
    public static CommonData common = new CommonData("users_zalsatia.txt");
    public static PrintStream mresults = null;


    public static void main(String[] args) throws Exception {
        
        common.printUserids();
        
        PrintStream results = null;
        
        try {
            results = new PrintStream("results.txt");
            mresults = new PrintStream("results_summary.txt");
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        String[] filenames = {
            "zalsatia_features_training_sequence.arff",
        };
        
        mresults.println("file\tclassifier\tmeanACC\tstdevACC\tmeanAUC\tstddevAUC\tmeanFMEASURE\tstddevFMEASURE\tmeanFNR\tstddevFNR\tmeanFPR\tstddevFPR");
        
        int numFolds = 3; int numRuns = 10;
        
        for (String fname : filenames) {
            
            results.println(fname+"\n");

            MeasurementTwoclassAuthentication measurement = new MeasurementTwoclassAuthentication(fname,numFolds,numRuns, results, "IBK_scores.txt");

            results.println("\nIBk");
            // The row is started here without a newline; the two-class measurement appends the ten
            // averaged values and ends the line, matching the header columns.
            mresults.print(fname+"\tIBk\t");
            measurement.createClassifier(ClassifierEnum.IBk);
            measurement.doMeasurement();
            
            measurement = new MeasurementTwoclassAuthentication(fname,numFolds,numRuns, results, "RandomForests_scores.txt");
            results.println("\nRandom Forests");
            mresults.print(fname+"\tRandom Forests\t");
            measurement.createClassifier(ClassifierEnum.RandomForests);
            measurement.doMeasurement();
            
            measurement = new MeasurementTwoclassAuthentication(fname,numFolds,numRuns, results, "BayesNet_scores.txt");
            results.println("\nBayesNet");
            mresults.print(fname+"\tBayesNet\t");
            measurement.createClassifier(ClassifierEnum.BayesNet);
            measurement.doMeasurement();

            // The one-class measurement writes only to results, so no summary row is started for
            // it.
            MeasurementOneclassAuthentication oneclass = new MeasurementOneclassAuthentication(fname, numRuns, results);
            results.println("\nOneClassSVM");
            oneclass.createClassifier(ClassifierEnum.OneClassSVM);
            oneclass.doMeasurement();
        }
        results.close();
        mresults.close();
    }
}
