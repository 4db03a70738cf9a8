package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/** A resume kept in a team group (TeamGroupModel). */
public class TeamFilesResume implements Serializable {
}
