/*
 * Serializable record tying a cargo id to a user, an integer type and a date. The five-argument
 * constructor parses a "yyyy-MM-dd HH:mm" string and falls back to the current time when parsing
 * fails. createRandomSocialEvidence builds a record with type 0 or 1, the user from
 * CargoSocialEvidenceUser.createRandomUser and a date a bounded random number of minutes in the
 * past.
 */
package com.drasavik.loads.rest.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class CargoSocialEvidence implements Serializable {

  public static int TYPE_CALL = 0;
  public static int TYPE_SEE = 1;

  /**
   * Built from TYPE_CALL and TYPE_SEE when the class loads; those fields are not final, so later
   * assignments to them do not change this list.
   */
  private static List<Integer> types = Arrays.asList(TYPE_CALL, TYPE_SEE);

  private String cargoId;
  private int type;
  private Date date;
  private CargoSocialEvidenceUser user;
  private String id;

  public CargoSocialEvidence() {
  }

  public CargoSocialEvidence(String id, int user_id, String cargo_id, int type, String date) {
    this.id = id;
    this.user = CargoSocialEvidenceUser.createUserWithId(user_id);
    this.cargoId = cargo_id;
    // A string lacking the time part makes parse throw ParseException, and the record then gets
    // the current time instead.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    try {
      this.date = dateFormat.parse(date);
    } catch (ParseException e) {
      this.date = new Date();
    }
    this.type = type;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public CargoSocialEvidenceUser getUser() {
    return user;
  }

  public void setUser(CargoSocialEvidenceUser user) {
    this.user = user;
  }

  public String getCargoId() {
    return cargoId;
  }

  public void setCargoId(String cargoId) {
    this.cargoId = cargoId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public static CargoSocialEvidence createRandomSocialEvidence(String cargoId, int minimumMinutes, int maximumMinutes) {
    Random random = new Random();
    // nextInt() % 2 is -1, 0 or 1, so Math.abs gives 0 or 1, always a valid index into types.
    int type = Math.abs(random.nextInt() % 2);

    CargoSocialEvidence socialEvidence = new CargoSocialEvidence();
    socialEvidence.setCargoId(cargoId);
    socialEvidence.setType(types.get(type));
    socialEvidence.setUser(CargoSocialEvidenceUser.createRandomUser());

    Calendar calendar = Calendar.getInstance();
    // minutes lies in [minimumMinutes, maximumMinutes): for 5 and 60 it is 5 to 59. maximumMinutes
    // must exceed minimumMinutes, since nextInt throws for a bound of zero or less.
    int minutes = random.nextInt(maximumMinutes - minimumMinutes) + minimumMinutes;
    // Subtracting from the current time puts every random record in the past.
    socialEvidence.setDate(new Date(calendar.getTimeInMillis() - TimeUnit.MINUTES.toMillis(minutes)));
    return socialEvidence;
  }
}
