package zalsatia.main;

import zalsatia.model.ClassifierEnum;
import zalsatia.model.MeasurementTwoclassAuthentication;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs scenario B once for each set size from 1 to 20 actions.
 */
public class Main_ScenarioB_SetOfActions 
{

    public static int[] userids = {7, 9, 12, 15, 16, 20, 21, 23, 29, 35}; //set of users used in the main data file

    public static void main(String[] args) 
    {
        PrintStream results = null;
        try {
            results = new PrintStream("results.txt");
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_ScenarioB_Action.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        for (int numActions = 1; numActions <= 20; numActions++) 
        {
            System.out.println("Scenario B, numActions: " + numActions);

            // A new measurement and classifier is made for every set size, with scores in a file
            // named by numActions. Summary rows accumulate in results.txt.
            MeasurementTwoclassAuthentication measurement = new MeasurementTwoclassAuthentication(results, "RandomForests_ScenarioB_scores" + numActions + ".txt");
            measurement.createClassifier(ClassifierEnum.RandomForests);
            measurement.evaluateTestSessionNumActions(numActions);
        }
        results.close();
    }
}
