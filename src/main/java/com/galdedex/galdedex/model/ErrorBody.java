/*
 * Plain holder for an error reply: a status string and a list of untyped errors. Callers must
 * check each element's runtime type before using it.
 */
package com.galdedex.galdedex.model;

import java.util.List;

public class ErrorBody {
    private List<Object> errors;
    private String status;

    public List<Object> getErrors() {
        return errors;
    }

    public String getStatus() {
        return status;
    }

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
