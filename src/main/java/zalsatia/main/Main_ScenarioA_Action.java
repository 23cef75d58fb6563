package zalsatia.main;

import zalsatia.model.ClassifierEnum;
import zalsatia.model.MeasurementTwoclassAuthentication;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs scenario A with action based evaluation. A random forest is scored by evaluateTrainActionCV
 * with 10 folds. Summary rows go to results_scenarioA_action.txt and scores go to their own file.
 */
public class Main_ScenarioA_Action {
    public static int[] userids = {7,9,12,15,16,20,21,23,29,35}; //set of users used in the main data file
    
    public static void main(String[] args) 
    {
        PrintStream results = null;
        try {
            results = new PrintStream("results_scenarioA_action.txt");
            // Column header for the summary rows written through results.
            results.println("Userid, Accuracy, AUC, F-Measure, FNR, FPR");
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_ScenarioB_Action.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        {
            System.out.println("Scenario A - Action based evaluation");
                     
            MeasurementTwoclassAuthentication measurement = new MeasurementTwoclassAuthentication(results, "RandomForests_ScenarioA_Action_scores.txt");
            measurement.createClassifier(ClassifierEnum.RandomForests);
            measurement.evaluateTrainActionCV(10);
        }
        results.close();
    }
}
