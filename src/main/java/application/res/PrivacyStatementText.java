/*
 * Holds the privacy statement as constant strings: a heading, the responsible-party block and an
 * introduction, then five numbered sections. Each section is split into a heading constant and a
 * content constant. Paragraph breaks inside a section are stored as blank lines (\n\n) within one
 * string, so anything that displays these texts must honour newline characters to keep the layout.
 */
package application.res;

public class PrivacyStatementText {

    public static final String heading = "Privacy Statement";

    /**
     * Single newlines put each part of the party block on its own line, so it reads as a postal
     * address. The final line gives the contact.
     */
    public static final String responsibleParty = "Responsible party:\n" +
            "Data Policy Lab\n" +
            "Lakeside Institute\n" +
            "Main Campus\n" +
            "00000 Sampletown\n" +
            "Contact person:  Prof. Dr. Jane Doe (contact@lakeside.example)";

    /**
     * The two pieces are joined without a separator, so the first ends with a space to keep the
     * words apart.
     */
    public static final String introText = "The protection of your privacy is of great importance to us. Therefore, " +
            "we would like to inform you about the specifics regarding the processing of your data.";

    public static final String headingSec1 = "1. Data collection, processing, and storage";
    /**
     * This is one string built from many pieces. Concatenation adds no spaces, so every piece
     * either ends or the next one begins with a space, and dropping one runs two words together.
     * The two \n\n pairs split the text into three paragraphs: what may be shared, how it is used,
     * and the care taken with sensitive data.
     */
    public static final String contentSec1 = "You can use our tool without having to disclose any information regarding your person. " +
            "But the tool enables you to disclose personal data which may in particular include biometric data and health data. " +
            "Among others, it is possible to give information about your heart rate, weight, height, " +
            "type and amount of walking activities (flights climbing, walking, running), or menstrual cycle. " +
            "Additionally, you may inform us about your occupation or the given choice closest to your actual occupation." +
            " The decision on which data you wish to share with us is completely up to you. " +
            "We will only collect the data you have actively selected. " +
            "Because of the design of the tool, it will be impossible for us to identify you from the collected data. " +
            "The only possible way for us to infer your identity will be by using the IP address assigned to you at " +
            "the moment you upload the data. " +
            "This IP address will only be stored for a limited amount of time." +
            " After that period has passed it will not be possible to identify your data anymore." +
            " Furthermore, organizational measures prevent processors of your data from accessing " +
            "the documented IP addresses.\n\n" +
            "The data will be used for the purpose of testing the efficiency and robustness of technical methods for anonymization" +
            " and pseudonymization." +
            " Please be aware that during this research it might be possible to identify your data set," +
            " but it still will not be possible to identify you as a person. " +
            "That means that after the initial anonymization process it will not be possible to identify you with" +
            " the collected data. " +
            "After the anonymization process, your data will not be personal data according to Art. 4 Nr. 1 GDPR anymore.\n\n" +
            "We are aware that the collected data may contain biometric data and health data in line of Art. 4 Nr. 14 and 15 GDPR and thus may contain " +
            "especially sensitive data. This sensitive data will be addressed with the appropriate care and diligence.";

    /**
     * Section headings carry their own number, so the text is shown as written, not numbered by
     * the caller.
     */
    public static final String headingSec2 = "2. Data transfers";
    /**
     * The blank line makes the closing sentence a separate paragraph that stands on its own.
     */
    public static final String contentSec2 = "The data will only be used for the purpose of scientific research. " +
            "Regarding the transfer it is e.g., planned to share some of the anonymized data with an Indian university " +
            "in the course of a research cooperation. Additionally, the data will be stored for future research projects" +
            " (e.g., bachelor or master thesis).\n\n" +
            "Non anonymized data will never be transferred or disclosed.";

    public static final String headingSec3 = "3. Lawfulness of processing";
    public static final String contentSec3 = "The processing is based on Art. 9 (2) j) GDPR in combination with \u00a7 23 (1) " +
            "SaarlDSG. " +
            "The data will be anonymized in line of \u00a7 23 (1) SaarlDSG.";


    public static final String headingSec4 = "4. Your rights";
    /**
     * Three \n\n breaks give four paragraphs: the opening line, the list of rights, the complaint
     * right, and the note that the rights only apply until the data is anonymized.
     */
    public static final String contentSec4 = "As a data subject you have the following rights regarding your personal data:\n\n" +
            "You have the right of access on whether or even which of your data is processed (Art. 15 GDPR)." +
            " You have the right of rectification and / or completion of your data in case it is incorrect or " +
            "incomplete (Art. 16 GDPR). According to Art. 17 GDPR you have the right to erasure of your data" +
            " as well as according to Art. 18 GDPR the right to restriction of processing. " +
            "In line of Art. 20 GDPR you have the right to data portability. " +
            "You also have the right to object the processing (Art. 21 GDPR).\n\n" +
            "Additionally, you have the right to submit a complaint to a supervisory authority in case that you " +
            "believe the processing of your data to violate the regulations of the GDPR.\n\n" +
            "Please be aware that your data will be anonymized a short amount of time after the collection and thus " +
            "will not be personal data any longer. It will only be possible to exercise your rights as a data subject" +
            " in the time your data is not yet completely anonymized.";

    public static final String headingSec5 = "5. Contacts";
    /**
     * Single newlines separate the lines of the contact and postal block. The final \n\n sets the
     * alternative contact apart as its own paragraph.
     */
    public static final String contentSec5 = "You may file complaints at the data protection officer of Lakeside Institute:\n" +
            "John Roe\n" +
            "privacy@lakeside.example\n" +
            "Postal address:\n" +
            "Facility Example Road\n" +
            "Post-office box 00 00 00\n" +
            "00000 Sampletown\n\n" +
            "Alternatively, you may directly contact Prof. Dr. Jane Doe (contact@lakeside.example).";

}
