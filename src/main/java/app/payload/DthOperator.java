/*
 * Serializable description of one operator: name, id, one reference field with its validation text
 * and message, and a BBPS flag held as a string.
 */
package app.payload;

import java.io.Serializable;

public final class DthOperator implements Serializable {

    public String name;

    public String operatorsId;

    public String ref1FieldName;

    public String ref1FieldValidation;

    public String ref1FieldMessage;

    public String isBbps;

    @Override
    public final String toString() {
        // Prints every field, with name under the label operatorsName.
        return "DTHOperators{" +
                "operatorsName='" + name + '\'' +
                ", operatorsId='" + operatorsId + '\'' +
                ", ref1FieldName='" + ref1FieldName + '\'' +
                ", ref1FieldValidation='" + ref1FieldValidation + '\'' +
                ", ref1FieldMessage='" + ref1FieldMessage + '\'' +
                ", isBbps='" + isBbps + '\'' +
                '}';
    }
}
