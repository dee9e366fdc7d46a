/*
 * Fills the CharMap table with eighteen codes, for nine capital and nine small Polish letters.
 * Bytes not listed, including every code from 0x00 to 0x7F, map to the char of the same number.
 */
package pelvavik.encoding;

/**
 * Provides mappings for Polish letters as coded in ISO-8859-2.
 */
public class PolishCharMap extends CharMap {
  /**
   * Each small letter's code is 0x10 or 0x20 above its capital's, such as 0xA1 'Ą' to 0xB1 'ą' and
   * 0xC6 'Ć' to 0xE6 'ć'. The same eighteen codes are the keys used by ByteStringCodec.
   */
  public PolishCharMap() {
    super();
    this.charMappings.put(new Integer(0xA1), new Character('Ą'));
    this.charMappings.put(new Integer(0xC6), new Character('Ć'));
    this.charMappings.put(new Integer(0xCA), new Character('Ę'));
    this.charMappings.put(new Integer(0xA3), new Character('Ł'));
    
    this.charMappings.put(new Integer(0xD3), new Character('Ó'));
    this.charMappings.put(new Integer(0xD1), new Character('Ń'));
    this.charMappings.put(new Integer(0xA6), new Character('Ś'));
    this.charMappings.put(new Integer(0xAC), new Character('Ź'));
    this.charMappings.put(new Integer(0xAF), new Character('Ż'));

    this.charMappings.put(new Integer(0xB1), new Character('ą'));
    this.charMappings.put(new Integer(0xE6), new Character('ć'));
    this.charMappings.put(new Integer(0xEA), new Character('ę'));
    this.charMappings.put(new Integer(0xB3), new Character('ł'));
    
    this.charMappings.put(new Integer(0xF3), new Character('ó'));
    this.charMappings.put(new Integer(0xF1), new Character('ń'));
    this.charMappings.put(new Integer(0xB6), new Character('ś'));
    this.charMappings.put(new Integer(0xBC), new Character('ź'));
    this.charMappings.put(new Integer(0xBF), new Character('ż'));
  }
}
