package zalsatia.main;

import zalsatia.model.ClassifierEnum;
import zalsatia.model.MeasurementTwoclassAuthentication;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs scenario B with session based evaluation using evaluateTestSessionUsers on a random forest.
 * Unlike the action based runs, no header row is written.
 */
public class Main_ScenarioB_Session {
    public static int[] userids = {7,9,12,15,16,20,21,23,29,35}; //set of users used in the main data file
    
    public static void main(String[] args) 
    {
        PrintStream results = null;
        try {
            // Opening results.txt truncates any earlier contents.
            results = new PrintStream("results.txt");
            
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Main_ScenarioB_Action.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        {
            System.out.println("Scenario B, Random Forest");
                     
            MeasurementTwoclassAuthentication measurement = new MeasurementTwoclassAuthentication(results, "RandomForests_ScenarioB_Session.txt");
            measurement.createClassifier(ClassifierEnum.RandomForests);
            measurement.evaluateTestSessionUsers();
        }
        results.close();
    }
        
}
