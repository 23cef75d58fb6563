/*
 * Measures one-class authentication. For every user class it trains a one-class SVM on a growing
 * share of that user's own samples and tests it on the rest of that user's samples. It reports the
 * mean and standard deviation of accuracy for each training percentage. The constructor loads the
 * ARFF data and builds a new attribute list whose last attribute is a single-valued class, and
 * every selected instance is relabelled as the accepted class 0. createClassifier must be called
 * before doMeasurement, which otherwise throws.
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
import weka.classifiers.functions.LibSVM;
import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.SelectedTag;

public class MeasurementOneclassAuthentication {

    public static final int NEGATIVESAMPLES = 2;
    /**
     * Used as the initial capacity of the per-user train and test sets; it does not limit how many
     * instances they hold.
     */
    public static final int NUMNEGATIVETESTDATA = 100;
    private PrintStream results;
    private Instances data;
    private Instances traindata;
    private Instances testdata;
    private Classifier classifier;
    private String arffFileName;
    private int numRuns;
    /**
     * Accuracies for one training percentage, one entry per run and user; cleared at the start of
     * each percentage.
     */
    private ArrayList<Double> accuracies;
    /**
     * Header for the per-user sets: the original attributes with the class replaced by a one-value
     * nominal class.
     */
    private FastVector attributes;

    public MeasurementOneclassAuthentication(String arffFilename, int numRuns, PrintStream results) {

        accuracies = new ArrayList<>();
        attributes = new FastVector();

        arffFileName = arffFilename;
        this.numRuns = numRuns;

        this.results = results;

        init();
        readAttributes();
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
            case OneClassSVM: {
                LibSVM classif = new LibSVM();
                classif.setSVMType(new SelectedTag(LibSVM.SVMTYPE_ONE_CLASS_SVM, LibSVM.TAGS_SVMTYPE));
                classif.setNu(0.1);
                classif.setGamma(0.25);
                classif.setCost(7.46);
                classif.setLoss(0.05);
                classifier = classif;
                break;
            }

            // Any other enum value leaves classifier unchanged, so doMeasurement still throws if
            // nothing was set before.
            default:
                break;
        }
    }

    /*
     * Inicializálás
     */
    public void init() {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(arffFileName));
            data = new Instances(reader);
            reader.close();

        } catch (FileNotFoundException ex) {
            Logger.getLogger(MeasurementOneclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(MeasurementOneclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
                Logger.getLogger(MeasurementOneclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The last attribute is taken as the class, i.e. the user; readAttributes relies on this
        // when it drops that attribute.
        data.setClassIndex(data.numAttributes() - 1);
    }

    /*
     * Attribútumok betöltése
     */
    private void readAttributes() {
        for (int i = 0; i < data.numAttributes(); i++) {
            attributes.addElement(data.attribute(i));
        }
        // Removes the original class attribute and appends a nominal class with the single value
        // "0", the only label the per-user sets use.
        attributes.removeElementAt(attributes.size() - 1);
        FastVector values = new FastVector();
        values.addElement("0");
        Attribute userIdAttribute = new Attribute("user_id", values);
        attributes.addElement(userIdAttribute);
    }

    public void printInfo() {
        System.out.println("#attributes: " + data.numAttributes());
        System.out.println("#instances: " + data.numInstances());
        System.out.println("#classes: " + data.numClasses());
    }

    /**
     * Counts instances per class and returns the integer part of their mean; for example, classes
     * with 30, 40 and 45 instances give 115 / 3 = 38.33, returned as 38.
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

    /*
     * Mérés elvégzése
     */
    public void doMeasurement() throws Exception {
        if (classifier == null) {
            throw new Exception("Classifier is not set");
        }

        results.printf("percent\tmean\tstddev\n");

        // Training percentages are 5, 10, ..., 95, which is nineteen steps.
        for (int percent = 5; percent < 100; percent += 5) {
            accuracies.clear();

            for (int i = 0; i < numRuns; i++) {
                // Seeding with the run index makes run i shuffle the same way for every
                // percentage, so results repeat and percentages are compared on the same
                // orderings.
                Random rand = new Random(i);

                Instances randData = new Instances(data);
                randData.randomize(rand);

                evaluateTrainTest(randData, percent);
            }

            double acc[] = new double[accuracies.size()];
            for (int i = 0; i < accuracies.size(); i++) {
                acc[i] = accuracies.get(i);
            }

            // Each mean covers numRuns times numClasses accuracies, minus any evaluation that
            // threw.
            results.printf("%d\t%6.2f\t%6.2f \n", percent, StdStats.mean(acc), StdStats.stddev(acc));
        }
    }

    /*
     * Osztály hozzáadás a példányokhoz
     */
    private Instance setClassInstance(Instance instance, int classid) {
        instance.setClassValue(classid);
        return instance;
    }

    /*
     * Kiértékelés
     */
    private void evaluateTrainTest(Instances pdata, int percent) {

        // Uses the average class size, not the current user's size; for example, 38 samples per
        // class at 15 percent gives 38 * 15 / 100 = 570 / 100 = 5 by integer division. A user with
        // no more than 5 samples then gets them all in training and an empty test set.
        int samplesPerClass = numSamplesPerClass();
        int numSamples = samplesPerClass * percent / 100;

        for (int i = 0; i < data.numClasses(); i++) {
            // Inside this loop body, data names this copy of the shuffled set, while the loop
            // condition still reads the field.
            Instances data = new Instances(pdata);

            traindata = new Instances("two_class_train", attributes, NUMNEGATIVETESTDATA);
            testdata = new Instances("two_class_test", attributes, NUMNEGATIVETESTDATA);

            int positiveCounter = 0;

            Enumeration<Instance> e = data.enumerateInstances();
            for (; e.hasMoreElements();) {
                Instance instance = e.nextElement();
                int index = (int) instance.classValue();

                // Only the current user's instances are taken; other users' instances go to
                // neither set, so accuracy is the share of the user's held-out samples predicted
                // as the accepted class.
                if (index == i) {
                    // The first numSamples of the user's instances in shuffled order are used for
                    // training, and the rest are used for testing.
                    if (positiveCounter < numSamples) {
                        traindata.add(setClassInstance(instance, 0)); //Ez lesz az elfogadott osztály
                        positiveCounter++;
                    } else {
                        testdata.add(setClassInstance(instance, 0)); //Ez lesz az elfogadott osztály
                    }
                }
            }

            try {
                // The class index must be set before buildClassifier and Evaluation, which need to
                // know the class attribute.
                traindata.setClassIndex(traindata.numAttributes() - 1);
                testdata.setClassIndex(testdata.numAttributes() - 1);

                classifier.buildClassifier(traindata);

                Evaluation eval = new Evaluation(traindata);
                eval.evaluateModel(classifier, testdata);

                accuracies.add(eval.pctCorrect());

            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
