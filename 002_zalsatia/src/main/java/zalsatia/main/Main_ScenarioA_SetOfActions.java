package zalsatia.main;

import zalsatia.model.ClassifierEnum;
import zalsatia.model.MeasurementTwoclassAuthentication;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs scenario A once for each set size from 1 to 20 actions.
 */
public class Main_ScenarioA_SetOfActions {
    public static int[] userids = {7,9,12,15,16,20,21,23,29,35}; //set of users used in the main data file
    
    public static void main(String[] args) 
    {
        PrintStream results = null;
        try {
            results = new PrintStream("results.txt");
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_ScenarioB_Action.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Number of folds passed to every run.
        int numFolds = 10;        
        
        for (int numActions=1; numActions<=20; numActions++)
        {
            System.out.println("Scenario A, numActions: " + numActions);
                     
            // Each set size gets a fresh measurement and classifier and its own scores file, for
            // example RandomForests_ScenarioA_scores7.txt. All runs share results.txt.
            MeasurementTwoclassAuthentication measurement = new MeasurementTwoclassAuthentication(results, "RandomForests_ScenarioA_scores" + numActions +".txt");
            measurement.createClassifier(ClassifierEnum.RandomForests);            
            measurement.evaluateSetOfActionsCV(numFolds, numActions); 
        }
        results.close();
    }
}
