/*
 * Holds the same operator fields as DthOperator: name, id, one reference field with its validation
 * and message, and a BBPS flag. It is not Serializable.
 */
package app.payload;

public final class MobileOperator {

    public String name;

    public String operatorsId;

    public String ref1FieldName;

    public String ref1FieldValidation;

    public String ref1FieldMessage;

    public String isBbps;

    @Override
    public final String toString() {
        // The printed label reads DataCardOperators, and name prints as operatorsName.
        return "DataCardOperators{" +
                "operatorsName='" + name + '\'' +
                ", operatorsId='" + operatorsId + '\'' +
                ", ref1FieldName='" + ref1FieldName + '\'' +
                ", ref1FieldValidation='" + ref1FieldValidation + '\'' +
                ", ref1FieldMessage='" + ref1FieldMessage + '\'' +
                ", isBbps='" + isBbps + '\'' +
                '}';
    }
}
