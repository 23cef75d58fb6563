package zalsatia.main;

import zalsatia.model.ClassifierEnum;
import zalsatia.model.MeasurementTwoclassAuthentication;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs scenario B with action based evaluation. A random forest is evaluated with
 * evaluateTestAction. Summary rows follow the header below.
 */
public class Main_ScenarioB_Action {
    public static int[] userids = {7,9,12,15,16,20,21,23,29,35}; //set of users used in the main data file
    
    public static void main(String[] args) 
    {
        PrintStream results = null;
        try {
            // PrintStream truncates an existing results.txt, so this run replaces whatever another
            // run wrote there.
            results = new PrintStream("results.txt");
            results.println("Userid, Accuracy, AUC, FNR, FPR");
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_ScenarioB_Action.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        {
            System.out.println("Scenario B - Action based evaluation");
                     
            MeasurementTwoclassAuthentication measurement = new MeasurementTwoclassAuthentication(results, "RandomForests_ScenarioB_Action_scores.txt");
            measurement.createClassifier(ClassifierEnum.RandomForests);
            measurement.evaluateTestAction();
        }
        results.close();
    }
}
