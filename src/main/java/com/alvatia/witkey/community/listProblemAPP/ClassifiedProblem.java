/*
 * Pairs one problem type with the list of problems under it.
 */
package com.alvatia.witkey.community.listProblemAPP;

import java.io.Serializable;
import java.util.List;

public class ClassifiedProblem implements Serializable {

    public ProblemType problemTypeResDTO;

    public List<ProblemChild> problemResDTOs;

}
