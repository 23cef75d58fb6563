/*
 * Measures two-class authentication for each user. The user's samples are labelled 1 and an
 * equal-sized draw of other users' instances is labelled 0, then the chosen classifier goes
 * through repeated stratified k-fold cross-validation. Per-fold accuracy, AUC, F-measure, FNR and
 * FPR for class 1 go to the shared results stream, and per-instance class-1 probabilities go to a
 * scores file. The mean and standard deviation of each metric over all users, runs and folds are
 * appended as one line to Main.mresults. createClassifier must precede doMeasurement, and
 * doMeasurement closes the scores file, so each instance supports one measurement.
 */
package zalsatia;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.bayes.BayesNet;
import weka.classifiers.lazy.IBk;
import weka.classifiers.trees.RandomForest;
import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

public class MeasurementTwoclassAuthentication {

    public static int NEGATIVESAMPLES;
    private PrintStream results, scores;
    private Instances data;
    private Instances traindata;
    private Instances testdata;
    private Classifier classifier;
    private String arffFileName, scoresFilename;
    private int numRuns, numFolds;
    /**
     * Instance count for each class, computed once in the constructor; entry i is the number of
     * negatives drawn for user i.
     */
    private int[] numSamplesPerClass;
    private FastVector attributes;
    private ArrayList<Double> userAccuracies;

    public MeasurementTwoclassAuthentication(String arffFilename, int numFolds, int numRuns, PrintStream results, String scoresFilename) {

        attributes = new FastVector();
        userAccuracies = new ArrayList<>();

        arffFileName = arffFilename;
        this.scoresFilename = scoresFilename;
        this.numRuns = numRuns;
        this.numFolds = numFolds;


        this.results = results;

        init();
        readAttributes();
        // PrintStream truncates the named file, so constructing an instance overwrites an earlier
        // scores file even if doMeasurement is never called.
        createScoresfile();

        numSamplesPerClass = getNumSamplesPerClass();
    }

    public void doMeasurement() {
        results.println("user \trun \tfold \tACC \tAUC \tFMEASURE \tFNR \tFPR");
        scores.println("run\tfold\tuserid\tcategory\tscore");

        evaluateTrainTest();

        // Once scores is closed, later writes to it are lost, so call this once per instance.
        scores.close();
    }

    private void createScoresfile() {
        try {
            scores = new PrintStream(scoresFilename);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * 
     * Osztályozó létrehozása
     *
     * @param param
     * Osztályozó típusa
     */
    public void createClassifier(ClassifierEnum param) {
        switch (param) {
            case RandomForests: {
                RandomForest classif = new RandomForest();
                classif.setNumTrees(100);
                classifier = classif;
                break;
            }
            case BayesNet: {
                classifier = new BayesNet();
                break;
            }
            case IBk:
                classifier = new IBk();
                break;
            // Other values, such as OneClassSVM, leave classifier unchanged, which is null on a
            // new instance.
            default:
                break;
        }
    }

    /*
    Inicializálás
     */
    public void init() {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(arffFileName));
            data = new Instances(reader);
            reader.close();

        } catch (FileNotFoundException ex) {
            Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        data.setClassIndex(data.numAttributes() - 1);
    }

    /*
    Attribútumok betöltése
     */
    private void readAttributes() {
        for (int i = 0; i < data.numAttributes(); i++) {
            attributes.addElement(data.attribute(i));
        }
        // Replaces the class attribute with the nominal values "0" for other users and "1" for the
        // current user; the metrics below read index 1.
        attributes.removeElementAt(attributes.size() - 1);

        FastVector values = new FastVector();
        values.addElement("0");
        values.addElement("1");

        Attribute userIdAttribute = new Attribute("user_id", values);
        attributes.addElement(userIdAttribute);
    }

    public void printInfo() {
        System.out.println("#attributes: " + data.numAttributes());
        System.out.println("#instances: " + data.numInstances());
        System.out.println("#classes: " + data.numClasses());
    }

    /**
     * Integer part of the mean class size; for example, counts 30, 40 and 45 give 38.
     */
    public int numSamplesPerClass() {
        int numClasses = data.numClasses();
        int[] counter = new int[numClasses];

        Enumeration<Instance> e = data.enumerateInstances();
        for (; e.hasMoreElements();) {
            Instance instance = e.nextElement();
            counter[(int) instance.classValue()]++;
        }

        double avg = 0;
        for (int c : counter) {
            avg += c;
        }
        avg /= numClasses;

        return (int) avg;
    }

    /**
     * Counts instances by class index; for example, for three users with 30, 40 and 45 samples it
     * returns {30, 40, 45}.
     */
    public int[] getNumSamplesPerClass() {
        int numClasses = data.numClasses();
        int[] counter = new int[numClasses];

        Enumeration<Instance> e = data.enumerateInstances();
        for (; e.hasMoreElements();) {
            Instance instance = e.nextElement();
            counter[(int) instance.classValue()]++;
        }

        return counter;
    }

    /*
    Osztály hozzáadása a példányokhoz
     */
    private Instance setClassInstance(Instance instance, int classid) {
        instance.setClassValue(classid);
        return instance;
    }

    /*
    Kiértékelés
     */
    private void evaluateTrainTest() {


        ArrayList<Double> AUC = new ArrayList<>();
        ArrayList<Double> FPR = new ArrayList<>();
        ArrayList<Double> FNR = new ArrayList<>();
        ArrayList<Double> ACC = new ArrayList<>();
        ArrayList<Double> FMEASURE = new ArrayList<>();

        for (int i = 0; i < data.numClasses(); i++) {

            // An unseeded shuffle, so which other users' instances become negatives changes
            // between program runs, unlike the seeded fold shuffles below.
            Instances pdata = new Instances(data);
            pdata.randomize(new Random());

            Instances userdata = new Instances("two_class_data", attributes, 100);

            int numNegatives = 0;

            Enumeration<Instance> e = pdata.enumerateInstances();
            for (; e.hasMoreElements();) {
                Instance instance = e.nextElement();
                int index = (int) instance.classValue();

                // Every instance of user i becomes a positive; negatives are the first
                // numSamplesPerClass[i] other-user instances in shuffled order. For a user with 40
                // samples this gives 40 positives and 40 negatives, unless the other users have
                // fewer than 40 in total.
                if (index == i) {
                    userdata.add(setClassInstance(instance, 1));
                } else {
                    if (numNegatives < numSamplesPerClass[i]) {
                        userdata.add(setClassInstance(instance, 0));
                        numNegatives++;
                    }
                }
            }

            // Prints the class index and the number of negatives actually drawn.
            System.out.println("Class "+i+"\t"+numNegatives);

            for (int r = 0; r < numRuns; r++) {
                Random rand = new Random(r);

                // Each run reshuffles the previous run's order with seed r, so runs repeat only as
                // a whole sequence from r = 0.
                userdata.randomize(rand);
                // userdata has as many attributes as data, so this index points at the new user_id
                // class.
                userdata.setClassIndex(data.numAttributes() - 1);
                // Stratifying keeps the positive-to-negative ratio about equal across folds;
                // stratification needs the class index set on the line above.
                userdata.stratify(numFolds);

                for (int fold = 0; fold < numFolds; fold++) {
                    try {
                        // Weka gives the remainder to the first folds; for example, 80 instances
                        // in 3 folds give test folds of 27, 27 and 26, each trained on the other
                        // instances.
                        traindata = userdata.trainCV(numFolds, fold);
                        testdata = userdata.testCV(numFolds, fold);

                        // The same classifier object is rebuilt from scratch for each fold.
                        classifier.buildClassifier(traindata);

                        Evaluation eval = new Evaluation(traindata);
                        eval.evaluateModel(classifier, testdata);

                        // The user identifier comes from Main.common by class index, so its order
                        // must match the class order.
                        computeScores(classifier, testdata, r, fold, Main.common.get(i));

                        double acc = eval.pctCorrect();
                        // Index 1 is the current user's class, so these metrics describe how well
                        // the genuine user is recognised.
                        double auc = eval.areaUnderROC(1);
                        double fmeasure = eval.fMeasure(1);
                        double fnr = eval.falseNegativeRate(1);
                        double fpr = eval.falsePositiveRate(1);

                        //eredmények kiírása, majd átlagolása
                        results.println("" + Main.common.get(i) + "\t" + r + "\t" + fold + "\t" + acc + "\t" + auc + "\t" + fmeasure + "\t" + fnr + "\t" + fpr);

                        ACC.add(acc);
                        AUC.add(auc);
                        FMEASURE.add(fmeasure);
                        FNR.add(fnr);
                        FPR.add(fpr);

                    } catch (Exception ex) {
                        Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            }
        }

        // Each statistic spans users times runs times folds; for example, 10 users, 10 runs and 3
        // folds give 300 values per metric.
        double meanACC = StdStats.mean(Utils.toArray(ACC));
        double stddevACC = StdStats.stddev(Utils.toArray(ACC));

        double meanAUC = StdStats.mean(Utils.toArray(AUC));
        double stddevAUC = StdStats.stddev(Utils.toArray(AUC));

        double meanFMEASURE = StdStats.mean(Utils.toArray(FMEASURE));
        double stddevFMEASURE = StdStats.stddev(Utils.toArray(FMEASURE));

        double meanFNR = StdStats.mean(Utils.toArray(FNR));
        double stddevFNR = StdStats.stddev(Utils.toArray(FNR));

        double meanFPR = StdStats.mean(Utils.toArray(FPR));
        double stddevFPR = StdStats.stddev(Utils.toArray(FPR));

        // Ends the summary line that Main started with the file and classifier name, in header
        // column order.
        Main.mresults.println("" + meanACC + "\t" + stddevACC + "\t" + meanAUC + "\t" + stddevAUC + "\t" + meanFMEASURE + "\t" + stddevFMEASURE + "\t" + meanFNR + "\t" + stddevFNR + "\t" + meanFPR + "\t" + stddevFPR);

    }

    /*
    Pontszámítás
     */
    private void computeScores(Classifier classifier, Instances testdata, int run, int fold, String userid) {
        // For each test instance, writes its true label and d[1], the classifier's probability for
        // class 1, the current user.
        Enumeration<Instance> e = testdata.enumerateInstances();
        for (; e.hasMoreElements();) {
            Instance instance = e.nextElement();

            try {
                double[] d = classifier.distributionForInstance(instance);

                // Reads the label stored on the instance: true for the current user and false for
                // the other users.
                boolean category = (int) instance.value(instance.classIndex()) == 1;
                scores.println(run + "\t" + fold + "\t" + userid + "\t" + (category ? 1 : 0) + "\t" + d[1]);

            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
