/*
 * Runs an action-level evaluation of a Random Forests classifier on the test instances, sending
 * metrics to a results file that starts with a header row and scores to a separate file. If the
 * results file cannot be created, the error is logged and the measurement is given null instead.
 */
package zalsatia.main;

import zalsatia.model.ClassifierEnum;
import zalsatia.model.MeasurementTwoclassAuthentication;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main_ScenarioB_Action {

    public static int[] userids = new int[]{7, 9, 12, 15, 16, 20, 21, 23, 29, 35};

    public static void main(String[] args) {
        /*
         * Metrics: accuracy, AUC, F-Measure, FNR, FPR
         */

        PrintStream results = null;
        try {
            results = new PrintStream("results_scenarioB_action.txt");
            results.println("Userid, Accuracy, AUC, F-Measure, FNR, FPR");
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_ScenarioB_Action.class.getName()).log(Level.SEVERE, null, ex);
        }

        System.out.println("Scenario B - Action based evaluation");

        MeasurementTwoclassAuthentication measurement = new MeasurementTwoclassAuthentication(results, "RandomForests_ScenarioB_Action_scores.txt");
        measurement.createClassifier(ClassifierEnum.RandomForests);

        // Evaluate test instances
        measurement.evaluateTestAction();

        // Null here means the results file could not be created, so there is nothing to close.
        if (results != null) {
            results.close();
        }

    }

}
